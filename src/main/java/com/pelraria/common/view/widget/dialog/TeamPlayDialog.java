/*
 * Closes a dialog from its Builder: a click on the close button goes to dismissDialog, which
 * dismisses the held dialog if there is one, drops the reference and swallows any exception.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.pelraria.walkmonkey.R;

/**
 * 功能：组队弹窗
 * <p>
 */

public class TeamPlayDialog extends Dialog {

    protected TeamPlayDialog() {
        super(null);
    }

    public static class Builder {
        private TeamPlayDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        @OnClick({R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
            }
        }

        /**
         * A second call does nothing, because the reference is already null after the first.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }
}
