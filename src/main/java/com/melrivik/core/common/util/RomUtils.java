/*
 * Identifies the device's ROM family and version by querying vendor system properties through the
 * getprop command, falling back to Build.DISPLAY and Build.MANUFACTURER. isRomType runs the
 * detection once and stores the result in the static romType and romVersion fields. Every later
 * call compares against that cache. The isXxx helpers, getRomType and getRomVersion all go through
 * it.
 */
package com.melrivik.core.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.gx.easttv.core_framework.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @Description: rom 相关操作工具类
 * rom type -> Different systems in the device
 */
public class RomUtils {

    /**
     * ROM names compared with the cached romType. Those with a version property below are detected
     * from it; the others are detected only through Build.DISPLAY or the upper-cased manufacturer.
     */
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_QIKU = "QIKU";

    /**
     * Version configuration items
     */
    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    private static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";
    private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";

    /**
     * Both stay null until the first isRomType call and are never reset afterwards.
     */
    private static String romType = null;
    private static String romVersion = null;


    /**
     * 判断是否是华为EMUI
     */
    public static boolean isEmui() {
        return isRomType(ROM_EMUI);
    }

    /**
     * 判断是否是小米MI
     *
     * @return true - 小米系统
     */
    public static boolean isMiui() {
        return isRomType(ROM_MIUI);
    }

    /**
     * 判断是否是VIVO
     *
     * @return true - Vivo系统
     */
    public static boolean isVivo() {
        return isRomType(ROM_VIVO);
    }

    /**
     * 判断是否是OPPO
     *
     * @return true - Oppo系统
     */
    public static boolean isOppo() {
        return isRomType(ROM_OPPO);
    }

    /**
     * 判断是否是Flyme
     *
     * @return true - Flyme系统
     */
    public static boolean isFlyme() {
        return isRomType(ROM_FLYME);
    }

    /**
     * 判断是否是360
     */
    public static boolean isQiku() {
        // This ROM has no version property of its own, so it is recognised only when the
        // upper-cased manufacturer equals one of the two strings.
        return isRomType(ROM_QIKU) || isRomType("360");
    }

    /**
     * 判断是否是SMARTISAN(锤子)
     */
    public static boolean isSmartisan() {
        return isRomType(ROM_SMARTISAN);
    }

    /**
     * rom类型
     */
    public static String getRomType() {
        if (romType == null) {
            // The boolean result is discarded; the call only fills the cache, after which romType
            // has been assigned.
            isRomType("");
        }
        return romType;
    }

    /**
     * RomVersion
     */
    public static String getRomVersion() {
        if (romVersion == null) {
            isRomType("");
        }
        return romVersion;
    }

    /**
     * 核心判断是哪种rom
     */
    public static boolean isRomType(String sRomType) {
        boolean eRet = false;
        if (romType != null) {
            eRet = romType.equals(sRomType);
            return eRet;
        }

        // Probes run in a fixed order and the first non-empty property wins. Each probe overwrites
        // romVersion, so a device with two properties set is classified by the earlier one.
        // Example: if only EMUI_VERSION_PROP is set, romVersion takes its value and romType
        // becomes ROM_EMUI.
        if (!TextUtils.isEmpty((romVersion = getSystemProperty(MIUI_VERSION_PROP)))) {
            romType = ROM_MIUI;
        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(EMUI_VERSION_PROP)))) {
            romType = ROM_EMUI;
        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(OPPO_VERSION_PROP)))) {
            romType = ROM_OPPO;
        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(VIVO_VERSION_PROP)))) {
            romType = ROM_VIVO;
        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(SMARTISAN_VERSION_PROP)))) {
            romType = ROM_SMARTISAN;
        } else {
            // Without any property, Build.DISPLAY becomes the version when it contains ROM_FLYME
            // in any case. Otherwise the version is "unknown" and the type is the upper-cased
            // manufacturer, which may match none of the constants.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                romType = ROM_FLYME;
            } else {
                romVersion = "unknown";
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        eRet = romType.equals(sRomType);
        return eRet;
    }

    /**
     * 获取属性
     */
    public static String getSystemProperty(String propertyName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Only the first output line is read. Callers treat null and empty alike through
            // TextUtils.isEmpty, and an IOException returns null.
            p = Runtime.getRuntime().exec("getprop " + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);

            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Logger.e("Unable to read prop " + propertyName, ex);
            return null;
        } finally {
            // The process is destroyed and the reader closed in every outcome; closing a reader
            // that is already closed is harmless.
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.e("line>>" + line);
        return line;
    }
}
