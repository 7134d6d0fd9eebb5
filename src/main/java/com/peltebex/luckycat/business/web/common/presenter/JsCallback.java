/*
 * Operations JsApiPresenter needs from the screen showing a web page: title and title bar,
 * status-bar colour, close and reload, a share dialog, and progress. It also supplies the
 * container and activity that the JS bridge host hands out. JsApiPresenter implements it and
 * forwards each call to another instance.
 */
package com.peltebex.luckycat.business.web.common.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

public interface JsCallback {
    void setTitle(String title);

    void setTitleBarVisible(boolean isVisible);

    void closeWebPage();

    void reloadPage();

    void setStatusBarColorWithOptions(Integer color, boolean darkMode, boolean onlyPanel);

    ViewGroup getContainerView();

    void setStatusBarColor(Integer statusColor);

    void showShareDialog(String title, String desc, String url, String titleBarColor);

    FragmentActivity getHostActivity();

    void setProgressVisible(boolean visible);
}
