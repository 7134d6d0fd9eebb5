package com.pelraria.busniess.permission.request;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.walkmonkey.R;

/**
 * The start-up permissions. The phone permission is required (request code 1000), location is
 * optional (1002). A callback runs at once when the permissions are already held; otherwise the
 * activity's onRequestPermissionsResult carries on.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onComplete();
    }

    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static void requestPhonePermission(Activity activity, PermissionCallback callback) {
        request(activity, PHONE, 1000, callback);
    }

    public static void requestLocationPermission(Activity activity, PermissionCallback callback) {
        request(activity, LOCATION, 1002, callback);
    }

    private static void request(Activity activity, String[] permissions, int code, PermissionCallback callback) {
        if (granted(activity, permissions)) {
            callback.onComplete();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, code);
        }
    }

    /** Whether the required (phone) permission is held. */
    public static boolean checkPermissions(Activity activity) {
        return granted(activity, PHONE);
    }

    private static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Explains that the app cannot go on without the permission: to the app's settings, or quit. */
    public static void handlePermissionDenied(final Activity activity) {
        CommonDialog.create(activity, activity.getString(R.string.permission_denied), "", new CommonDialog.DialogClickListener() {
            @Override
            public void onConfirm(String tag) {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                activity.finish();
            }

            @Override
            public void onCancel(String tag) {
                activity.finish();
            }
        }).setNegativeButton("退出").setPositiveButton("去设置").show();
    }
}
