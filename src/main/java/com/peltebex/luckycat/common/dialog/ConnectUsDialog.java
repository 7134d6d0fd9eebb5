/*
 * Contact dialog with a copy action and a close button. Copy reports a click event, puts a fixed
 * string on the clipboard and shows a short toast, leaving the dialog open. Cancel reports a close
 * event under the same event id and dismisses. Outside touches do not close it.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.util.ClipboardUtils;

/**
 * @describe 联系我们弹窗
 */
public class ConnectUsDialog extends SimpleBaseDialog<ConnectUsDialog> {
    private TextView copyText, cancelButton;

    public ConnectUsDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View           view          = View.inflate(getContext(), R.layout.dialog_connect_us, null);
        copyText = findChildView(view, R.id.tv_copy1);
        cancelButton = findChildView(view, R.id.tv_cancel);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);
        bindListeners();
        setupExtras();
    }

    private void setupExtras() {

    }

    private void bindListeners() {
        // Listeners are bound only when both views were found; otherwise neither button reacts.
        if (!AppUtils.isNull(copyText) && !AppUtils.isNull(cancelButton)) {
            copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotReporter.reportDefaultDot("cat_10049", "", "click");
                    ClipboardUtils.copyText(getContext(), "contact_id_example");
                    // Copying does not dismiss; only the cancel button closes the dialog here.
                    Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same event id as the copy click and tells the two apart by the last
                    // argument.
                    DotReporter.reportDefaultDot("cat_10049", "", "close");
                    dismiss();
                }
            });
        }
    }
}
