/*
 * Answers every rationale request by calling proceed on the given handler at once, so the
 * permission request continues without any explanation being shown.
 */
package com.melrivik.core.common.permission;

import android.content.Context;

import com.gx.easttv.core_framework.easypermission.PermissionRationale;
import com.gx.easttv.core_framework.easypermission.PermissionRequestHandler;

import java.util.List;

public final class PermissionDeniedHandler implements PermissionRationale<List<String>>{
    @Override
    public void showRationale(Context context, List<String> data, PermissionRequestHandler handler) {
        handler.proceed();
    }
}
