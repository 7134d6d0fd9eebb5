/*
 * Shows a consent dialog that can only be left through its confirm button. Confirm reports a click
 * event, runs the optional AgreementCallback and then dismisses. The two policy links each report
 * their own event and open a PermissionH5Dialog on a fixed page URL. onCreateView must find the
 * three text views before setupViews binds listeners to them. setupViews turns off outside-touch
 * dismissal, back dismissal and cancelling, and records a shown flag in LuckyCatPrefs. Only the
 * latest policy dialog is kept in permissionDialog; opening a new page first dismisses the one
 * still showing.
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
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.AppConstants;

/**
 * 协议弹窗
 */
public class AgreementDialog extends SimpleBaseDialog<AgreementDialog> {
    /*确定按钮*/
    private TextView confirmText;
    private TextView serverPolicyText;
    private TextView privacyPolicyText;
    /**
     * Optional; when null, confirm only reports the event and dismisses.
     */
    private AgreementCallback         callback;
    /**
     * The most recently opened policy page, replaced on each link click.
     */
    private PermissionH5Dialog permissionDialog;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View           view           = View.inflate(getContext(), R.layout.dialog_agreement, null);
        confirmText = findChildView(view, R.id.tv_confirm);
        serverPolicyText = findChildView(view, R.id.tv_agreement_server_policy);
        privacyPolicyText = findChildView(view, R.id.tv_agreement_privacy_policy);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setBackDismissEnabled(false);
        setCancelable(false);
        // With both animators null, the dialog appears and disappears without animation.
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);

        bindListeners();

        // 标记该弹窗已显示
        LuckyCatPrefs.setShownImeiAuthDialog(true);
    }

    private void bindListeners() {
        // Listeners, including the back-key handler, are bound only when the confirm view was
        // found; otherwise none of the four is set.
        if (!AppUtils.isNull(confirmText)) {
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotReporter.reportDefaultDot("cat_10026", "", "click");
                    // The callback runs before dismiss(), so it executes while the dialog is still
                    // showing.
                    invokeCallback();
                    dismiss();
                }
            });

            serverPolicyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotReporter.reportDefaultDot("cat_10027", "", "click");
                    showPermissionH5(AppConstants.SERVICE_PAGE_URL);
                }
            });

            privacyPolicyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotReporter.reportDefaultDot("cat_10028", "", "click");
                    showPermissionH5(AppConstants.POLICY_PAGE_URL);
                }
            });

            // Adds a back-key block on top of setBackDismissEnabled(false); returning true
            // consumes both the down and up events, so the back key never reaches the default
            // cancel handling.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
            callback.onConfirm();
        }
    }

    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    public interface AgreementCallback {
        void onConfirm();
    }

    private void showPermissionH5(String url) {
        // An empty URL is ignored: no new dialog opens and any current one stays as it is.
        if (!AppUtils.isEmptyString(url)) {
            // Closing the previous page first keeps policy dialogs from stacking when the user
            // taps one link after the other.
            dismissPermissionH5();
            permissionDialog = new PermissionH5Dialog(getContext(), url);
            permissionDialog.show();
        }
    }

    private void dismissPermissionH5() {
        if (!AppUtils.isNull(permissionDialog) && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

}
