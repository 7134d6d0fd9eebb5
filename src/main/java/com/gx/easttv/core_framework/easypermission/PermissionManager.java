package com.gx.easttv.core_framework.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: with(context).request().permissions(..).rationale(..).onGranted(..)
 * .onDenied(..).start(). onGranted gets all the permissions when every one is granted, else
 * onDenied gets those refused. From a FragmentActivity the user is asked (through a headless
 * fragment); from any other context the permissions are only checked.
 */
public class PermissionManager {
    private static final String FRAGMENT_TAG = "easypermission";
    private final Context context;

    protected PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public Request request() {
        return new Request(context);
    }

    public static class Request implements PermissionRequestHandler {
        private final Context context;
        private String[] permissions = new String[0];
        private PermissionRationale<List<String>> rationale;
        private PermissionAction<List<String>> granted;
        private PermissionAction<List<String>> denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request permission(String... permissions) {
            return permissions(permissions);
        }

        public Request rationale(PermissionRationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(PermissionAction<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(PermissionAction<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        /** The app's page in the system settings. */
        public void openSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
                deliver(missing);
                return;
            }
            List<String> explain = new ArrayList<>();
            for (String permission : missing) {
                if (((FragmentActivity) context).shouldShowRequestPermissionRationale(permission)) {
                    explain.add(permission);
                }
            }
            if (rationale != null && !explain.isEmpty()) {
                rationale.showRationale(context, explain, this);
            } else {
                proceed();
            }
        }

        @Override
        public void proceed() {
            FragmentActivity activity = (FragmentActivity) context;
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, 1);
        }

        @Override
        public void cancel() {
            deliver(missing());
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermissions(context, permission)) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        private void deliver(List<String> missing) {
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    /** Asks on behalf of a Request and hands the answer back. */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /** The answer is read back from the permissions' state, so an interrupted request counts as refused. */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.deliver(request.missing());
            }
        }
    }
}
