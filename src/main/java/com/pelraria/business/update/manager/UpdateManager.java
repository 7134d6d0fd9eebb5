package com.pelraria.business.update.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.lib.common.utils.MainHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the latest version (GET pig/update); when it is newer than this build it
 * offers the download page. A check from the settings (from = 1) also says when there is none.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private WeakReference<Activity> bound = new WeakReference<>(null);

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** The screen that shows the offer of a later checkUpdate(). */
    public void bind(Activity activity) {
        bound = new WeakReference<>(activity);
    }

    public void checkUpdate() {
        Activity activity = bound.get();
        if (activity != null) {
            check(activity, 0);
        }
    }

    public void checkUpdate(Activity activity, int from) {
        check(activity, from);
    }

    public void check(final Activity activity, final int from) {
        final int current = versionCode();
        Request request = new Request.Builder().url(AppConstants.API_URL + "update?version_code=" + current).build();
        AppContext.http().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reportFailure(from);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (data.optInt("version_code") > current) {
                                offer(activity, data);
                            } else if (from == 1) {
                                ToastUtils.show("已是最新版本");
                            }
                        }
                    });
                } catch (Exception e) {
                    // no answer to show
                    reportFailure(from);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void reportFailure(int from) {
        if (from != 1) {
            return;
        }
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("检查更新失败");
            }
        });
    }

    private void offer(final Activity activity, final JSONObject data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.optString("version_name"))
                .setMessage(data.optString("desc"))
                .setCancelable(!data.optBoolean("force"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url"))));
                    }
                })
                .setNegativeButton(data.optBoolean("force") ? null : "以后再说", null)
                .show();
    }

    private static int versionCode() {
        try {
            return AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
