package com.melrivik.core.common.widget.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melrivik.core.common.widget.update_app.util.UpdatePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check's new-version decision, its check limit and the forced-update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateAppManagerTest {
    private final List<String> log = new ArrayList<>();
    private HttpManager.FileCallback download;

    private final HttpManager http = new HttpManager() {
        @Override
        public void asyncGet(String url, Map<String, String> params, Callback callback) {
            log.add("get");
        }

        @Override
        public void asyncPost(String url, Map<String, String> params, Callback callback) {
            log.add("post " + url);
            callback.onResponse("{\"ver\":" + url.substring(url.length() - 1) + "}");
        }

        @Override
        public void download(String url, String path, String fileName, FileCallback callback) {
            log.add("download " + url + " " + fileName);
            download = callback;
        }
    };

    /** The app's rule: there is an update when the server's version is above the installed 2. */
    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        protected UpdateApp parseJson(String json) {
            int ver = Integer.parseInt(json.replaceAll("\\D", ""));
            return new UpdateApp().setUpdate(ver > 2).setNewVersion(String.valueOf(ver)).setApkFileUrl("http://apk/" + ver)
                    .setConstraint(ver > 8).setUpdateLog("fixes");
        }

        @Override
        public void onUpdating() {
            log.add("updating");
        }

        @Override
        public void onNoNewApp(String msg) {
            log.add("no new app");
        }
    };

    private UpdateAppManager manager(Activity activity, String url, boolean limit) {
        return new UpdateAppManager.Builder().setActivity(activity).setHttpManager(http).setUpdateUrl(url).setPost(true)
                .setCheckLimit(limit).setUpdateAppListener(app -> log.add("found " + app.getNewVersion())).build();
    }

    @Test
    public void newVersionShowsTheDialogAndOnlyThenIsTheLimitApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager(activity, "http://update/2", true).checkNewApp(callback);
        assertEquals("[post http://update/2, no new app]", log.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        log.clear();
        manager(activity, "http://update/5", true).checkNewApp(callback);
        assertEquals("[post http://update/5, found 5]", log.toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(true, shadowOf(dialog).isCancelable());

        // the app saves the check time when told of a new version: within a day no new check
        UpdatePrefs.saveCheckTime(activity, System.currentTimeMillis());
        log.clear();
        manager(activity, "http://update/5", true).checkNewApp(callback);
        manager(activity, "http://update/5", false).checkNewApp(callback);
        assertEquals("[no new app, post http://update/5, found 5]", log.toString());
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager(activity, "http://update/9", false).checkNewApp(callback);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        log.clear();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // while the APK downloads, a check only says so
        manager(activity, "http://update/9", false).checkNewApp(callback);
        assertEquals("[download http://apk/9 update_9.apk, updating]", log.toString());

        download.onFinish(new File(activity.getCacheDir(), "update_9.apk"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        log.clear();
        manager(activity, "http://update/9", false).checkNewApp(callback);
        assertEquals("post http://update/9", log.get(0));
    }
}
