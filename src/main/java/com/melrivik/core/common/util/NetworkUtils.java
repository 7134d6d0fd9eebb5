/*
 * Reports the current connection type and SIM state using NetTypeUtils, TelephonyManager and
 * ConnectivityManager. The network-type methods read a type name from NetTypeUtils and compare it,
 * ignoring case, against "wifi", "4g", "3g" and "2g" through matchesNetworkType. The SIM methods
 * first require hasSimCard, and the operator type also needs a mobile-data check done by
 * reflection. Every method that takes a Context returns its default value for a null one instead
 * of throwing.
 */
package com.melrivik.core.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gx.easttv.core_framework.utils.NetTypeUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.lang.reflect.Method;

/**
 * <p>功能描述：网络相关工具类</p>
 */
public class NetworkUtils {
    /**
     * 获取移动网络类型
     *
     * @param context 上下文
     * @return wifi、4g、3g、2g
     */
    public static String getNetworkType(Context context) {
        // Falls back to a fixed label when no type can be determined.
        return getNetworkType(context, "未知网络");
    }

    /**
     * 获取移动网络类型
     *
     * @param context     上下文
     * @param defaultType 默认（未获得到当前网络类型）时显示的内容
     * @return wifi、4g、3g、2g
     */
    public static String getNetworkType(Context context, String defaultType) {
        String result = defaultType;
        if (!NullUtils.isNull(context)) {
            String networkType = NetTypeUtils.getNetworkTypeName(context);
            // An empty name or "0" means there is no usable type, so defaultType is returned
            // unchanged; a name that matches none of the four candidates also keeps it.
            if (!StringUtils.isEmpty(networkType) && !StringUtils.equals(networkType, "0")) {
                // Candidates are tried in the order wifi, 4g, 3g, 2g and the first match wins, so
                // the result is always one of the four literals or defaultType.
                if (matchesNetworkType("wifi", networkType)) {
                    result = "wifi";
                } else if (matchesNetworkType("4g", networkType)) {
                    result = "4g";
                } else if (matchesNetworkType("3g", networkType)) {
                    result = "3g";
                } else if (matchesNetworkType("2g", networkType)) {
                    result = "2g";
                }
            }
        }

        return result;
    }

    /**
     * 网络类型匹配
     *
     * @param reqType 网络类型
     * @param source  目标字符串
     * @return true - 匹配成功
     */
    private static boolean matchesNetworkType(final String reqType, final String source) {
        // Both sides are lowercased first, so a type name reported in upper case is compared the
        // same way as its lower-case form.
        final String reqLower = StringUtils.toLowerCase(reqType);
        final String sourceLower = StringUtils.toLowerCase(source);

        return StringUtils.isMatch(reqLower, sourceLower);
    }

    /**
     * 判断是不是移动网络
     *
     * @param context 上下文
     * @return true - 是否是移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        boolean result = false;

        if (!NullUtils.isNull(context)) {
            String networkType = NetTypeUtils.getNetworkTypeName(context);
            // Any one of the three mobile generations counts; a name matching none of them returns
            // false.
            if (matchesNetworkType(networkType, "4g") || matchesNetworkType(networkType, "3g") || matchesNetworkType(networkType,
                    "2g")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是不是wifi网络
     *
     * @param context 上下文
     * @return true - 是否是wifi网络
     */
    public static boolean isWifiNetwork(Context context) {
        boolean result = false;
        if (!NullUtils.isNull(context)) {
            String networkType = NetTypeUtils.getNetworkTypeName(context);
            if (matchesNetworkType(networkType, "wifi")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否是移动网络或者wifi
     */
    public static boolean isMobileOrWifiNetwork(Context context) {
        boolean result = false;
        if (!NullUtils.isNull(context)) {
            String networkType = NetTypeUtils.getNetworkTypeName(context);
            // isMobileNetwork reads the type name again, so the result comes from two separate
            // queries to NetTypeUtils.
            if (isMobileNetwork(context) || matchesNetworkType(networkType, "wifi")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取 SIM 卡的运营商类型
     *
     * @param context 上下文
     * @return 类型如下：
     * <p>
     * <ul>
     * <li>-1：无SIM卡</li>
     * <li>-2：数据未开启</li>
     * <li>0：未知SIM卡</li>
     * <li>1：中国移动</li>
     * <li>2：中国联通</li>
     * <li>3：中国电信</li>
     * </ul>
     */
    public static int getSimOperatorType(Context context) {
        int simOperatorType = -1;
        // Returns -1 both for a null context and when hasSimCard finds no operator string.
        if (!NullUtils.isNull(context) && hasSimCard(context)) {
            // isMobileDataEnabled reports false when its reflective lookup fails, so such devices
            // get -2 even with data switched on.
            if (isMobileDataEnabled(context)) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = manager.getSimOperator();
                // The operator string is compared against three fixed lists in turn, giving 2, 1
                // or 3; any other value gives 0.
                if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                    simOperatorType = 2;
                } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals
                        (operator)) {
                    simOperatorType = 1;
                } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                    simOperatorType = 3;
                } else {
                    simOperatorType = 0;
                }
            } else {
                simOperatorType = -2;
            }
        }

        return simOperatorType;
    }

    /**
     * 检查手机数据连接状态 true 开启，false 关闭
     *
     * @param context 上下文
     * @return true - 开启移动流量
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isMobileData = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getMobileDataEnabled is not public API, so it is looked up by name and made
            // accessible. Any failure, including a null context, a missing method or a null return
            // that cannot be unboxed, lands in the catch and leaves the result false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isMobileData = (Boolean) method.invoke(cm);
        } catch (Throwable e) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return isMobileData;
    }

    /**
     * 获取 SIM 卡运营商的国家代码
     *
     * @param context 上下文对象
     * @return 标准的国家码
     */
    public static String getNetworkOperator2(Context context) {
        // Returns "-1" for a null context or no SIM; otherwise it returns the MCC and MNC digits
        // that TelephonyManager reports for the registered network.
        String networkOperator = (String) "-1";
        if (!NullUtils.isNull(context) && hasSimCard(context)) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = manager.getNetworkOperator();
        }
        return networkOperator;
    }

    /**
     * 判断 SIM 是否存在
     *
     * @param context 上下文对象
     * @return true - 存在
     */
    private static boolean hasSimCard(Context context) {
        boolean result = false;
        if (!NullUtils.isNull(context)) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SIM counts as present only when its operator string is non-empty, so a SIM whose
            // operator is not yet reported is treated as absent.
            result = !NullUtils.isEmpty(manager.getSimOperator());
        }
        return result;
    }
}
