/*
 * Generic two-button confirmation dialog with an optional title and confirm label. The setters
 * only store strings; updateViews copies them into the views once, during setupViews, so they must
 * be set before then. Both buttons dismiss first and then call the matching ConfirmCallback
 * method, if one is set. Outside touches do not close it.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;

/**
 * 通用确认弹窗
 */
public class CommonConfirmDialog extends SimpleBaseDialog<CommonConfirmDialog> {
    /*确定按钮 取消按钮 标题*/
    private TextView confirmButton, cancelButton, titleText;
    /**
     * A null label leaves the text that the layout provides.
     */
    private String titleLabel, confirmLabel;
    /**
     * Optional; when null, both buttons simply dismiss.
     */
    private ConfirmCallback callback;

    public CommonConfirmDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.titleLabel = title;
    }

    public void setConfirmLabel(String label) {
        this.confirmLabel = label;
    }

    @Override
    public View onCreateView() {
        View           view          = View.inflate(getContext(), R.layout.dialog_common_confirm, null);
        confirmButton = findChildView(view, R.id.tv_confirm);
        cancelButton = findChildView(view, R.id.tv_cancel);
        titleText = findChildView(view, R.id.tv_title);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);

        bindListeners();
        updateViews();
    }

    // 更新View内容
    private void updateViews() {
        // Both the title and confirm views must exist; if either is missing, neither label is
        // applied.
        if (!AppUtils.isNull(titleText) && !AppUtils.isNull(confirmButton)) {
            if (!AppUtils.isNull(titleLabel)) {
                titleText.setText(titleLabel);
            }

            if (!AppUtils.isNull(confirmLabel)) {
                confirmButton.setText(confirmLabel);
            }

        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback on both buttons, so a callback that opens
                // another dialog does so after this one was asked to close.
                dismiss();
                invokeConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                invokeCancel();
            }
        });
    }

    private void invokeConfirm() {
        if (!AppUtils.isNull(callback)) {
            callback.onConfirmed();
        }
    }

    private void invokeCancel() {
        if (!AppUtils.isNull(callback)) {
            callback.onCancelled();
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onConfirmed();

        void onCancelled();
    }
}
