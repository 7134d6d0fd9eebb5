/*
 * Reads the serving cell from TelephonyManager, turns it into a GSM or CDMA model object and
 * caches it in static fields, so repeated reads within a caller-chosen age skip the system query.
 * getCellInfoMaxAge decides whether to call refreshCellLocation. That method needs the
 * coarse-location permission and replaces the cache only when a cell was actually built. The
 * cached model is then wrapped in a JSON object with a type tag, one filled cell object and one
 * empty one. The builders copy identifiers from the platform location object and split the network
 * operator string into country and network codes.
 */
package com.cyralin.cell;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.cyralin.cell.model.CdmaCellInfo;
import com.cyralin.cell.model.CellInfo;
import com.cyralin.cell.model.GsmCellInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取基站信息
 */
public class CellInfoCollector {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile CellInfoCollector instance;
    static TelephonyManager telephonyManager;
    private Context appContext;
    /**
     * Shared cache; cellInfo and lastUpdateTime are written together, and only after a cell was
     * successfully built.
     */
    static CellInfo cellInfo;
    /**
     * Stays 0 until the first successful refresh, so before that any cache age counts as expired.
     */
    static long lastUpdateTime = 0;

    private CellInfoCollector(Context context){
        // Keeps only the application context, so the long-lived singleton does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the very first call is used; contexts passed to later calls are
     * ignored.
     */
    public static CellInfoCollector getInstance(Context context){
        if(instance == null){
            synchronized (CellInfoCollector.class){
                if(instance == null){
                    instance = new CellInfoCollector(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前基站信息
     */
    public JSONObject getCellInfo(){
        // With maxAge 0 the age test below is met whenever the clock has not gone backwards, so
        // each call queries the system again.
        return getCellInfoMaxAge(0);
    }

    /**
     * @param maxAge 缓存时间单位毫秒，0表示不允许缓存
     * @return maxAge时间内的基站信息
     */
    public JSONObject getCellInfoMaxAge(long maxAge){
        // Example: with maxAge 5000 and a last refresh 3000 ms ago, 3000 < 5000 and the cache is
        // reused; at 6000 ms a refresh runs. If that refresh fails, the older cached cell is still
        // returned below, however old it is.
        if(cellInfo == null || System.currentTimeMillis()-lastUpdateTime >=maxAge) {
            refreshCellLocation();
        }

        // Null only when no refresh has ever succeeded.
        if(cellInfo == null){
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            // The unused slot gets an empty object, so both cell keys are present for types 0 and
            // 1; any other type yields an empty result object.
            JSONObject emptyObj = new JSONObject();
            // 1: CDMA, 0: GSM
            if(cellInfo.getType() == 1){
                result.put("type", "cdma");
                result.put("cdmaCell", cellInfo.toJson());
                result.put("gsmCell", emptyObj);
            }else if(cellInfo.getType() == 0){
                result.put("type", "gsm");
                result.put("cdmaCell", emptyObj);
                result.put("gsmCell", cellInfo.toJson());
            }
        } catch (JSONException e) {
            // On a JSONException the result is still returned with whatever keys were already
            // added.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Each failed guard returns silently and leaves the previous cache untouched; the
     * TelephonyManager is looked up once and kept in the static field.
     */
    public void refreshCellLocation() {
        if (null != appContext) {
            if (null == telephonyManager) {
                telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            }
            if (null != telephonyManager) {
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    CellLocation cellLocation = telephonyManager.getCellLocation();

                    if (null != cellLocation) {
                        CellInfo cell = null;
                        String operator = telephonyManager.getNetworkOperator();
                        if (cellLocation instanceof GsmCellLocation) {
                            cell = buildGsmCell((GsmCellLocation) cellLocation, operator);
                        }else if(cellLocation instanceof CdmaCellLocation){
                            cell = buildCdmaCell((CdmaCellLocation) cellLocation, operator);
                        }
                        // cell stays null for location types other than GSM and CDMA, so neither
                        // the cache nor the timestamp changes.
                        if(cell != null){
                            cellInfo = cell;
                            lastUpdateTime = System.currentTimeMillis();
                        }

                    }
                }
            }
        }
    }

    /**
     * lac and cid are copied as reported, with no clamping, unlike the CDMA ids.
     */
    GsmCellInfo buildGsmCell(GsmCellLocation cellLocation, String operator){
        GsmCellInfo cell = new GsmCellInfo();
        cell.lac = cellLocation.getLac();
        cell.cid = cellLocation.getCid();
        // An operator string shorter than five characters leaves mcc and mnc null. Otherwise
        // "12345" gives mcc "123" and mnc "45", and any characters after the fifth are ignored.
        if(null != operator && operator.length()>=5) {
            cell.mcc = operator.substring(0, 3);//MCC  移动国家代码
            cell.mnc = operator.substring(3, 5);//MNC  移动网络代码
        }
        return cell;
    }

    CdmaCellInfo buildCdmaCell(CdmaCellLocation cellLocation, String operator){
        // Negative ids are replaced by 0, so the model never carries a negative station, network
        // or system id.
        int BASE_STATION_D = cellLocation.getBaseStationId() >= 0 ? cellLocation.getBaseStationId() : 0;//基站Id
        int NETWORK_ID =  cellLocation.getNetworkId()>=0 ? cellLocation.getNetworkId() : 0;
        int SYSTEM_ID =  cellLocation.getSystemId()>=0 ? cellLocation.getSystemId() : 0;

        CdmaCellInfo cell = new CdmaCellInfo();
        cell.stationId = BASE_STATION_D;//基站Id
        cell.networkId = NETWORK_ID;
        cell.systemId = SYSTEM_ID;

        if(null != operator && operator.length()>=5) {
            cell.mcc = operator.substring(0, 3);//MCC 移动国家代码
            cell.mnc = operator.substring(3, 5);//MNC 移动网络代码
        }

        int lat = cellLocation.getBaseStationLatitude();
        int lng = cellLocation.getBaseStationLongitude();
        // lat * 90 / 1296000 equals lat / 14400; for example a raw 432000 becomes 30.0.
        double dlat = (lat * 90d)/1296000;
        double dlng = (lng * 90d)/1296000;

        // The degrees are computed first but stored only when neither raw value equals
        // Integer.MAX_VALUE; otherwise lat and lng stay 0.0 while the ids and codes are still
        // returned.
        if(lat >= Integer.MAX_VALUE || lng >= Integer.MAX_VALUE){
            return cell;
        }

        cell.lat = dlat;
        cell.lng = dlng;
        return cell;
    }
}
