/*
 * Persists the identifying fields of AppConfig2 as one JSON string under a single preference key
 * and restores them later. saveConfig snapshots the config together with the origin qid that
 * AppConfig2 stores. loadConfig reads that string back into the AppConfig2 singleton but fills
 * only fields that are currently null or empty, so values set in code win over cached ones. A
 * JSONException in either direction is swallowed and leaves the stored string or the config as it
 * was.
 */
package com.melrivik.core.config.app;

import android.content.Context;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.PrefKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App全局常量保存类
 * <p>
 */
public class ConfigStorage {

    /**
     * 将AppConfig2对象的信息保存起来
     */

    public static void saveConfig(Context context, AppConfig2 sdkConfig) {
    // A null context or config skips the save and keeps the previous cached string.
    if(context != null&& sdkConfig != null){
        try{
            String originQid = PrefKeys.getString(context,"com_gx_dfttsdk_components_config_appqid_origin");
            JSONObject jsonObject = new JSONObject();
            // org.json removes a key whose value is null, so a missing field is saved as an absent
            // key rather than a null entry.
            jsonObject.put("com_gx_dfttsdk_components_config_appid", sdkConfig.getAppId());
            jsonObject.put("com_gx_dfttsdk_components_config_appkey", sdkConfig.getAppKey());
            jsonObject.put("com_gx_dfttsdk_components_config_appqid", sdkConfig.getAppQid());
            jsonObject.put("com_gx_dfttsdk_components_config_appqid_origin", originQid);
            jsonObject.put("com_gx_dfttsdk_components_config_adsqid", sdkConfig.getAdsQid());
            jsonObject.put("com_gx_dfttsdk_components_config_apptypeid", sdkConfig.getAppTypeId());
            jsonObject.put("com_gx_dfttsdk_components_config_softname", sdkConfig.getSoftName());
            jsonObject.put("com_gx_dfttsdk_components_config_softtype", sdkConfig.getSoftType());
            String dfttSdkNewsConfig = jsonObject.toString();
            Logger.debug("dfttSdkNewsConfig>>"+dfttSdkNewsConfig);
            // Each save overwrites the whole cached string; nothing is merged with the previous
            // one.
            PrefKeys.putString(context,"com_gx_dfttsdk_core_components_bridge_cache_sdk_config",dfttSdkNewsConfig);
        }catch (JSONException jsonException){

        }
    }


    }

    /**
     * 读取保存的配置，填充AppConfig2中为空的字段
     */
    public static void loadConfig(Context context) {

        if(context != null){
            try {
                String dfttSdkNewsConfigStr = PrefKeys.getString(context,"com_gx_dfttsdk_core_components_bridge_cache_sdk_config");
                // A missing or empty cached string skips the restore.
                if(!StringUtils.isEmpty(StringUtils.toSafeString(dfttSdkNewsConfigStr))){
                    // Malformed JSON throws here, before any field is touched, so the config stays
                    // as it was.
                    JSONObject jsonObject = new JSONObject(dfttSdkNewsConfigStr);
                    AppConfig2 sdkConfig = AppConfig2.getInstance();
                    // Example: with appId already "x", the cached id is ignored; with appId empty
                    // and the key absent, optString yields "" and the field is set to "".
                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getAppId()))){
                        sdkConfig.setAppId(jsonObject.optString("com_gx_dfttsdk_components_config_appid"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getAppKey()))){
                        sdkConfig.setAppKey(jsonObject.optString("com_gx_dfttsdk_components_config_appkey"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getAppQid()))){
                        sdkConfig.setAppQid(jsonObject.optString("com_gx_dfttsdk_components_config_appqid"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getAdsQid()))){
                        sdkConfig.setAdsQid(jsonObject.optString("com_gx_dfttsdk_components_config_adsqid"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getAppTypeId()))){
                        sdkConfig.setAppTypeId(jsonObject.optString("com_gx_dfttsdk_components_config_apptypeid"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getSoftName()))){
                        sdkConfig.setSoftName(jsonObject.optString("com_gx_dfttsdk_components_config_softname"));
                    }

                    if(StringUtils.isEmpty(StringUtils.toSafeString(sdkConfig.getSoftType()))){
                        sdkConfig.setSoftType(jsonObject.optString("com_gx_dfttsdk_components_config_softtype"));
                    }

                    // The origin qid in the cache is not read back; AppConfig2 keeps it under its
                    // own preference key.
                    Logger.info("dfttSdkNewsConfigStr>>"+dfttSdkNewsConfigStr+"\njsonObject>>"+jsonObject.toString()+"\nsdkonfig>>"+sdkConfig);
                }
            } catch (JSONException jsonException) {

            }
        }

    }


}
