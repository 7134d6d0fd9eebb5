/*
 * Keeps at most one task-and-sign dialog on screen. show returns while the builder reports it is
 * showing; otherwise it creates the builder if needed, attaches a dismiss listener, shows the
 * dialog and tracks a page event. The listener drops the builder, so each show after a dismissal
 * creates a fresh dialog.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.common.view.widget.dialog.TaskAndSignDialog;

/**
 * 任务、签到
 */

public class TaskAndSignPresenter {

    private Context context;

    public TaskAndSignPresenter(Context context) {
        this.context = context;
    }

    private TaskAndSignDialog.Builder dialogBuilder;

    public void show() {
        if (dialogBuilder!=null&&dialogBuilder.isShowing()){
            return;
        }
        if (dialogBuilder == null) {
            dialogBuilder = new TaskAndSignDialog.Builder(context).create();
        }
        dialogBuilder.setOnDismissListener(this::onDialogDismissed);
        dialogBuilder.show();
        EventTracker.track("1000126", "page","luckycat","","","show");
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogBuilder=null;
    }
}
