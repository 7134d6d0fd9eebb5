/*
 * Caches a province, city and coordinates in preferences under two sources, "app" for fixes this
 * class obtains and "net" as the fallback source, and throttles how often a fresh fix is
 * requested. refreshLocation and requestLocationIfStale decide whether to ask and record the
 * attempt time before requestLocation calls the utility LocationHelper singleton with a two-minute
 * timeout. Its success callback hands the result to saveLocation, which filters it and writes
 * through savePosition. The getters read the app value first and fall back to the net value.
 */
package com.peltebex.luckycat.common.base;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;

public class LocationHelper {
    public static final String TYPE_NET = "net";
    public static final String TYPE_APP = "app";

    public static final long LOCATION_TIMEOUT_MS = 2 * 60 * 1000;

    public static void refreshLocation(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        // A saved app position with positive coordinates ends the call; only a device without one
        // goes on to request.
        final boolean has = hasSavedPosition(context);
        if (has) {
            return;
        }
        // Clears the recorded attempt time before the staleness check reads it back.
        LuckyCatPrefs.saveString(context, LuckyCatPrefs.KEY_TIME_LAST_GPS, "");
        requestLocationIfStale(context);
    }

    public static synchronized void requestLocationIfStale(Context context) {
        try {
            if (AppUtils.isEmpty(context)) {
                return;
            }
            if (!AppUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            // A configured window of zero or less falls back to 2 × 60 × 60 × 1000 = 7,200,000 ms,
            // two hours.
            long positionCacheTime = TaskManager.getPositionCacheMillis(context);
            if (positionCacheTime <= 0) {
                positionCacheTime = 2 * 60 * 60 * 1000;
            }
            long last = NumberUtils.toLong(LuckyCatPrefs.readString(context, LuckyCatPrefs.KEY_TIME_LAST_GPS));
            long now = System.currentTimeMillis();
            // The absolute difference means a stored time later than now, as after a clock change,
            // still counts as elapsed instead of going negative.
            long diff = Math.abs(now - last);
            // With the two-hour default, a request fires when the stored time reads as zero or
            // less, when more than two hours have passed, or, if no app position is saved yet,
            // after a third of that (2,400,000 ms, 40 minutes); so an attempt 50 minutes ago
            // blocks a retry only when a position already exists.
            if (last <= 0 || diff > positionCacheTime || (!hasSavedPosition(context) && (diff > (positionCacheTime / 3)))) {
                // The time is stored before requesting, so a pending or failed request still
                // throttles later calls for the whole window.
                LuckyCatPrefs.saveString(context, LuckyCatPrefs.KEY_TIME_LAST_GPS, now + "");
                requestLocation(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a successful result stores anything; a failure is only logged, and the next retry waits
     * on the throttle above.
     */
    private static synchronized void requestLocation(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        com.peltebex.luckycat.common.util.LocationHelper.getInstance().requestLocationWithTimeout(context, LOCATION_TIMEOUT_MS,
                new com.peltebex.luckycat.common.util.LocationHelper.LocationCallback() {

            @Override
            public void onSuccess(Location location, Address address) {
                Logger.e("onLocationResult>>" + location + "\naddress>>" + address);
                saveLocation(context, location, address);
            }

            @Override
            public void onFailed() {
                Logger.e("onLocationFailed");
            }
        });
    }

    /**
     * Called from the location callback; a null context, location or address leaves the cache
     * untouched.
     */
    private static synchronized void saveLocation(final Context context, final Location location, final Address address) {
        if (AppUtils.isEmpty(context)) {
            return;
        }

        if (AppUtils.isEmpty(location)) {
            return;
        }

        if (AppUtils.isEmpty(address)) {
            return;
        }

        final double lat = location.getLatitude();
        final double lng = location.getLongitude();

        final String province = address.getAdminArea();
        final String city = address.getLocality();

        // Only strictly positive latitude and longitude are stored; zero or negative on either
        // drops the whole result.
        if (lat <= 0 || lng <= 0) {
            return;
        }

        // A blank province also drops the result, while a blank city is still stored.
        if (AppUtils.isBlank(province)) {
            return;
        }

        savePosition(context, TYPE_APP, province, city, lat + "", lng + "");
    }

    /**
     * The type string is the preference namespace for the values and is also saved as the current
     * position type. Province and city are written even when blank, latitude only when non-blank,
     * longitude always.
     */
    public static void savePosition(final Context context, final String type, final String province, final String city, final String lat, final String lng) {
        if (AppUtils.isEmpty(context) || AppUtils.isBlank(type)) {
            return;
        }
        LuckyCatPrefs.saveString(context, LuckyCatPrefs.KEY_POSITION_TYPE, type);
        LuckyCatPrefs.saveString(context, type, LuckyCatPrefs.KEY_POSITION_PROVINCE, province);
        LuckyCatPrefs.saveString(context, type, LuckyCatPrefs.KEY_POSITION_CITY, city);

        if (!AppUtils.isBlank(lat)) {
            LuckyCatPrefs.saveString(context, type, LuckyCatPrefs.KEY_POSITION_LAT, lat + "");
        }
        LuckyCatPrefs.saveString(context, type, LuckyCatPrefs.KEY_POSITION_LNG, lng + "");
    }

    /**
     * Reads only the app source and is true when both stored values parse to positive numbers; an
     * empty context also reports true, which stops refreshLocation from requesting.
     */
    private synchronized static boolean hasSavedPosition(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return true;
        }
        final String lat = LuckyCatPrefs.getString(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_LAT, "");
        final String lng = LuckyCatPrefs.getString(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_LNG, "");
        return !(NumberUtils.toDouble(lat) <= 0 || NumberUtils.toDouble(lng) <= 0);
    }

    public static String getPositionType(final Context context) {
        // Falls back to TYPE_NET when no type has been saved, and returns "" for an empty context.
        return AppUtils.isEmpty(context) ? "" : LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_POSITION_TYPE, TYPE_NET);
    }

    /**
     * Each getter from here on returns null for an empty context, otherwise the app value if
     * non-blank, else the net value, which may be "".
     */
    public static String getProvince(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String province = getPositionValue(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_PROVINCE);
        if (AppUtils.isBlank(province)) {
            province = getPositionValue(context, TYPE_NET, LuckyCatPrefs.KEY_POSITION_PROVINCE);
        }
        return province;
    }

    public static String getCity(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String city = getPositionValue(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_CITY);
        if (AppUtils.isBlank(city)) {
            city = getPositionValue(context, TYPE_NET, LuckyCatPrefs.KEY_POSITION_CITY);
        }
        return city;
    }

    /**
     * Nothing in this class writes the country key.
     */
    public static String getCountry(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String country = getPositionValue(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_COUNTRY);
        if (AppUtils.isBlank(country)) {
            country = getPositionValue(context, TYPE_NET, LuckyCatPrefs.KEY_POSITION_COUNTRY);
        }
        return country;
    }

    public static String getLat(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String lat = getPositionValue(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_LAT);
        if (AppUtils.isBlank(lat)) {
            lat = getPositionValue(context, TYPE_NET, LuckyCatPrefs.KEY_POSITION_LAT);
        }
        return lat;
    }

    public static String getLng(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String lng = getPositionValue(context, TYPE_APP, LuckyCatPrefs.KEY_POSITION_LNG);
        if (AppUtils.isBlank(lng)) {
            lng = getPositionValue(context, TYPE_NET, LuckyCatPrefs.KEY_POSITION_LNG);
        }
        return lng;
    }

    /**
     * Returns null when any argument is empty or blank, and "" when the key is unset.
     */
    private static String getPositionValue(final Context context, final String type, final String key) {
        if (AppUtils.isEmpty(context) || AppUtils.isBlank(type) || AppUtils.isBlank(key)) {
            return null;
        }
        return LuckyCatPrefs.getString(context, type, key, "");
    }
}
