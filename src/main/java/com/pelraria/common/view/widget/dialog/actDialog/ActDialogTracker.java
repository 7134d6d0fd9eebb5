package com.pelraria.common.view.widget.dialog.actDialog;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.common.view.widget.dialog.reward.ActDialogData;

/** Reports the reward dialog's show, close and double-reward click, under the dialog's type and reward kind. */
public class ActDialogTracker {
    private ActDialogData data;

    public void setData(ActDialogData data) {
        this.data = data;
    }

    public void report(boolean show) {
        track(show ? "show" : "close");
    }

    public void reportDoubleReward() {
        track("click");
    }

    private void track(String action) {
        if (data != null) {
            EventTracker.track(String.valueOf(data.type), "page", "luckycat", "", data.rewardType, action);
        }
    }
}
