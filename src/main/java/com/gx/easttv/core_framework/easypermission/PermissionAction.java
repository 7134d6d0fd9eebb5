package com.gx.easttv.core_framework.easypermission;

public interface PermissionAction<T> {
    void onAction(T data);
}
