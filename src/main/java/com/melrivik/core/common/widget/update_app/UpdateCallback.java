package com.melrivik.core.common.widget.update_app;

/**
 * Steps of UpdateAppManager.checkNewApp: onStart, (the answer) onFinish, parseJson, then
 * hasNewApp or onNoNewApp; onUpdating instead when a download is already running.
 */
public abstract class UpdateCallback {
    /** The server's answer as an UpdateApp; isUpdate() decides whether there is a new version. */
    protected abstract UpdateApp parseJson(String json);

    /** Default: show the update dialog. */
    protected void hasNewApp(UpdateApp updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog();
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    protected void onUpdating() {
    }

    public void onNoNewApp(String msg) {
    }
}
