package com.gx.easttv.core_framework.easypermission;

public interface PermissionRequestHandler {
    /** Ask the user now. */
    void proceed();

    /** Do not ask: the permissions count as denied. */
    void cancel();
}
