/*
 * Rewrites web URLs by merging query parameters. For a URL containing any entry of
 * AppConstants.COMMON_PARAM_URLS, it first fills device, account and app values into the parameter
 * map. For a partner-domain host, or any host when forPartnerOnly is false, it rebuilds the query
 * from the URL's existing parameters, the map and optionally appver. The overloads default
 * contiansVersion and forPartnerOnly to true. getHost2 and getPath2 return the input unchanged
 * when it cannot be parsed.
 */
package com.peltebex.luckycat.business.web.common.presenter;

import android.content.Context;

import com.gx.easttv.core_framework.common.net.CommonParams;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.okhttputils.utils.UrlUtils;
import com.gx.easttv.core_framework.utils.PackageUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.NetworkUtils;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.global.AppConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class WebUrlBuilder {
    /**
     * 合作方的域名
     */
    private static final String PARTNER_DOMAIN = "partner.example";
    /**
     * Literal written as appver when the version name is empty.
     */
    private static final String NULL_TEXT = "null";

    public static String addCommonParams(String url) {
        return addCommonParams(url, null);
    }

    public static LinkedHashMap<String, String> getQueryParams(String url) {

        return com.peltebex.luckycat.common.util.AppUtils.parseUrlParams(url);
    }

    public static String addCommonParams(String url, Map<String, String> params) {
        return addCommonParams(url, true, true, params);
    }

    public static String addCommonParams(String url, boolean contiansVer, Map<String, String> params) {
        return addCommonParams(url, contiansVer, true, params);
    }

    /**
     * @param forPartnerOnly 是否只针对合作方的域名生效
     */
    public static String addCommonParams(String url, boolean contiansVersion, boolean forPartnerOnly, Map<String, String> params) {
        // An empty URL, or no application context, returns the input unchanged.
        if (AppUtils.isEmpty(url)) {
            return url;
        }
        Context context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        if (AppUtils.isEmpty(context)) {
            return url;
        }
        try {
            URL srcURL = new URL(url);
            String host = srcURL.getHost();
            //补充必要的公共参数
            if (StringUtils.containsAny(url, AppConstants.COMMON_PARAM_URLS)) {
                // A supplied map is written into, so the caller's map keeps these values. A caller
                // value under any of these keys is overwritten.
                if (AppUtils.isEmpty(params)) {
                    params = new LinkedHashMap<>();
                }
                CommonParams costom = CommonParams.getInstance();
                params.put("softtype", costom.getSoftType());
                params.put("softname", costom.getSoftName());
                params.put("ime", costom.getIme());
                params.put("appqid", costom.getAppQid());
                params.put("apptypeid", costom.getAppTypeId());
                params.put("appver", PackageUtils.getVersionName(context));
                params.put("accid", UserManager.getInstance().getAccountId());
                params.put("deviceid", costom.getDeviceId());
                params.put("network", NetworkUtils.getNetworkType(context));
                params.put("position", costom.getPosition());
                Logger.e(params);
            }

            // The common values gathered above are applied only inside this branch. For a
            // non-partner host with forPartnerOnly true, they are collected but the URL is
            // returned unchanged.
            if (isPartnerHost(host) || !forPartnerOnly) {
                LinkedHashMap<String, String> existParams = com.peltebex.luckycat.common.util.AppUtils.parseUrlParams(url);
                url = StringUtils.substringBefore(url, "?");
                if (!AppUtils.isEmpty(params)) {
                    existParams.putAll(params);
                }
                if (contiansVersion) {
                    String curVersion = PackageUtils.getVersionName(com.peltebex.luckycat.common.util.AppUtils.getAppContext());
                    if (AppUtils.isEmpty(curVersion)) {
                        curVersion = NULL_TEXT;
                    }
                    // Set last, so the installed version name wins over any appver in the URL or
                    // the map.
                    existParams.put("appver", curVersion);
                }
                url = UrlUtils.buildUrl(url, existParams, false);
                Logger.e("url>>" + url);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Case-insensitive. It matches the domain itself or any subdomain, so "a.partner.example"
     * matches while "notpartner.example" fails because of the leading dot.
     */
    private static boolean isPartnerHost(String host) {
        if (host == null) {
            return false;
        }
        String lower = host.toLowerCase(Locale.ROOT);
        return lower.equals(PARTNER_DOMAIN) || lower.endsWith("." + PARTNER_DOMAIN);
    }

    public static String getHost2(String url) {
        String host = url;

        try {
            URL urlObject = new URL(url);
            host = urlObject.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static String getPath2(String url) {
        String host = url;

        try {
            URL urlObject = new URL(url);
            host = urlObject.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }
}
