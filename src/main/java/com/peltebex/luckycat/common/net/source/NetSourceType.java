/*
 * Integer codes for network state: none, Wi-Fi or mobile data.
 */
package com.peltebex.luckycat.common.net.source;

public interface NetSourceType {
    int NO_NET = -1;
    int WIFI = 1;
    int MOBILE = 2;
}
