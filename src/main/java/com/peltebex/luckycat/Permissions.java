package com.peltebex.luckycat;

public final class Permissions {
  public static final class GetuiPermissions {
    /**
     * The permission name ends with the application id com.peltebex.luckycat.
     */
    public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.peltebex.luckycat";
  }
}
