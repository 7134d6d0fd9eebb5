/*
 * Blocking permission-notice dialog with a single confirm button. setupViews turns off
 * outside-touch dismissal, back dismissal and cancelling, and marks the dialog as shown in
 * LuckyCatPrefs. Confirm stores the accept flag, calls the optional PermissionAuthCallback and
 * then dismisses, in that order.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;

/**
 * 权限授权弹窗
 */
public class PermissionAuthDialog extends SimpleBaseDialog<PermissionAuthDialog> {
    /*确定按钮*/
    private TextView confirmText;
    /**
     * Optional; when null, confirm still records acceptance and dismisses.
     */
    private PermissionAuthCallback callback;

    public PermissionAuthDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View           view           = View.inflate(getContext(), R.layout.dialog_permission_auth, null);
        confirmText = findChildView(view, R.id.tv_confirm);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setBackDismissEnabled(false);
        setCancelable(false);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);

        bindListeners();

        // 标记该弹窗已显示
        LuckyCatPrefs.setShownImeiAuthDialog(true);
    }

    private void bindListeners() {
        // Without the confirm view, neither the click listener nor the back-key block is
        // installed.
        if (!AppUtils.isNull(confirmText)) {
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 标记用户点击了确定
                    LuckyCatPrefs.setAcceptImeiAuth(true);
                    invokeCallback();
                    dismiss();
                }
            });

            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, together with the flags in setupViews, leaves
                    // confirm as the only way out.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 禁用返回
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    private void invokeCallback() {
        if (!AppUtils.isNull(callback)) {
            callback.onConfirmed();
        }
    }

    /**
     * Returns this so the call can be chained, unlike the other dialogs' setters.
     */
    public PermissionAuthDialog setCallback(PermissionAuthCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface PermissionAuthCallback {
        void onConfirmed();
    }
}
