/*
 * Shows a centered, cancelable result dialog with a title, an HTML subtitle and an image, which
 * the close icon or a confirm button closes. The caller calls build() and then fills the dialog
 * through chained setters. These setters write straight into the bound views, so they only work
 * between build() and dismissal. On any dismissal, the dismiss listener calls the caller's dismiss
 * listener once, unbinds the views and clears the dialog, context and confirm listener, which
 * leaves the Builder spent.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

public class ResultDialog extends Dialog {

    private ResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        @Bind(R.id.iv_title)
        TextView tvTitle;
        @Bind(R.id.tv_title1)
        TextView tvTitle1;
        @Bind(R.id.iv_baoxiang)
        ImageView iv_baoxiang;

        private Context context;
        private ResultDialog dialog;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ResultDialog(context, R.style.WeslyDialog);
            // Cancelable, so the back key can close the dialog, and that path also ends in the
            // dismiss listener below.
            dialog.setCancelable(true);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_invite_result, null);
            // Width is the screen width less dp_40. For example, a 1080 px screen with dp_40 at
            // 120 px gives 960 px. Height comes from dp_358.
            int wight = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_40);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_358);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wight, height);
            dialog.setContentView(layout, params);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            ButterKnife.bind(this, layout);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        // Cleared after the call, so the caller's listener runs at most once.
                        dismissListener = null;
                    }
                    unbindViews();
                    // After this the Builder holds no dialog, so later show() and dismiss() calls
                    // do nothing.
                    Builder.this.dialog = null;
                    Builder.this.context = null;
                    Builder.this.confirmListener = null;

                }
            });


            return this;
        }

        /**
         * Needs build() first, because tvTitle is only set once ButterKnife has bound the layout.
         */
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            // The subtitle is parsed as HTML, so markup such as bold tags is rendered, while plain
            // line breaks collapse unless written as <br>.
            tvTitle1.setText(Html.fromHtml(subtitle));
            return this;
        }

        public Builder setImageUrl(String url) {
            // Loads through ImageLoader with the Builder's context, which the dismiss listener
            // sets to null.
            ImageLoader.load(context, iv_baoxiang, url);
            return this;
        }

        public Builder setImageResource(int resId) {
            ImageLoader.load(context, iv_baoxiang, resId);
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            this.dismissListener = l;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }


        /**
         * Both the close icon and the confirm button dismiss; only the confirm button also calls
         * confirmListener, with dialog and 0 as which.
         */
        @OnClick({R.id.iv_close, R.id.btn_sure})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.btn_sure:
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, 0);
                    }

                    break;
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                // Acts only while the dialog is showing, so a built but never shown dialog keeps
                // its reference.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing once dismissal has set dialog to null.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
