/*
 * Bonus dialog whose Builder handles the receive-button click: when a receive listener is set, it
 * is notified and then the held dialog is dismissed and dropped. The matching ViewBinder passes
 * bt_receive taps into onViewClicked.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.pelraria.walkmonkey.R;

public class BonusCatDialog extends Dialog {
    protected BonusCatDialog() {
        super(null);
    }

    /**
     * 奖励大猫弹窗 Builder
     */
    public static class Builder {
        private Context context;
        private BonusCatDialog dialog;
        private BonusCatReceiveListener receiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        @OnClick(R.id.bt_receive)
        public void onViewClicked(View view) {
            // Without a listener the tap does nothing, and the dialog stays open.
            if (view.getId() == R.id.bt_receive) {
                if (receiveListener != null) {
                    receiveListener.onReceive();
                    dismissDialog();
                }
            }
        }

        /**
         * Exceptions from dismiss are swallowed, and dialog is cleared only when dismiss returns.
         */
        public  void dismissDialog()  {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
    }

    public interface BonusCatReceiveListener {
        void onReceive();
    }
}
