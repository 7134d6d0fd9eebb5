package com.pelraria.common.view.widget.dialog.reward;

/** The reward dialog's two ways out: closed, or the reward doubled. */
public interface ActDialogListener {
    void onClose();

    void onDoubleReward();
}
