package com.melrivik.core.common.widget.update_app.listener;

import com.melrivik.core.common.widget.update_app.UpdateApp;

/** Told each time a check finds a new version, before the callback's hasNewApp. */
public interface UpdateAppListener {
    void onUpdateApp(UpdateApp updateApp);
}
