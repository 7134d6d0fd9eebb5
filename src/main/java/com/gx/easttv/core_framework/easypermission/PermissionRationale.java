package com.gx.easttv.core_framework.easypermission;

import android.content.Context;

/**
 * Shown before asking again for permissions the user refused once; it must call proceed() or
 * cancel() on the handler.
 */
public interface PermissionRationale<T> {
    void showRationale(Context context, T data, PermissionRequestHandler handler);
}
