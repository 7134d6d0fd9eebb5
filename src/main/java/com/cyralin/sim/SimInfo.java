/*
 * Caches the SIM operator string and SIM state read from TelephonyManager and maps them to a
 * has-SIM flag and an operator category. loadSimInfo reads the values only when the
 * coarse-location permission is granted. getSimStatus triggers that read lazily while the state is
 * still unknown. getOperatorType only reads the cached operator, so it reports NO_OPERATOR until
 * refresh or getSimStatus has loaded data.
 */
package com.cyralin.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获得sim卡信息
 */
public class SimInfo {
    public static final int NO_OPERATOR = 0;//没sim卡
    public static final int CHINA_MOBILE = 1;//中国移动
    public static final int CHINA_TELECOM = 2;//电信
    public static final int CHINA_UNICOM = 3;//联通
    public static final int OTHER_OPERATOR = 99;

    public static final String NO_SIM = "0";
    public static final String HAS_SIM = "1";

    private static volatile SimInfo instance;
    String simOperator;
    /**
     * Starting at UNKNOWN is what makes the first getSimStatus call load. If the permission is
     * denied the state stays UNKNOWN, so every later call retries the read.
     */
    int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    TelephonyManager telephonyManager;
    private Context appContext;

    private SimInfo(Context context){
        // Keeps only the application context, since the singleton outlives any single caller.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the very first call is used.
     */
    public static SimInfo getInstance(Context context){
        if(instance == null){
            synchronized (SimInfo.class){
                if(instance == null){
                    instance = new SimInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * 仅在需要刷新数据时调用
     */
    public void refresh(){
        loadSimInfo();
    }

    /**
     * 需要释放时调用
     */
    public void release() {

    }

    @SuppressLint("HardwareIds")
    private void loadSimInfo(){
        if (null != appContext) {
            // 刷新关键数据
            if (null == telephonyManager) {
                telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            }
            if (null != telephonyManager) {
                // When the permission is not granted, both fields keep their previous values.
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // operator
                    simOperator = telephonyManager.getSimOperator();

                    this.simState = telephonyManager.getSimState();

                }
            }
        }
    }

    /**
     * 获取 sim 卡状态
     */
    public String getSimStatus(){
        String res = NO_SIM;

        if(this.simState == TelephonyManager.SIM_STATE_UNKNOWN){
            loadSimInfo();
        }
        try {
            // Absent and unknown both count as no SIM; every other state, a locked one such as
            // SIM_STATE_PIN_REQUIRED included, yields HAS_SIM ("1").
            boolean isRight = simState == TelephonyManager.SIM_STATE_ABSENT
                    || simState == TelephonyManager.SIM_STATE_UNKNOWN;
            if (isRight) {
                res = NO_SIM;
            } else {
                res = HAS_SIM;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 获取运营商类型
     * @return NO_OPERATOR CHINA_MOBILE CHINA_TELECOM CHINA_UNICOM OTHER_OPERATOR
     */
    public int getOperatorType(){
        // Compares the whole operator string against fixed five-character lists. For example, null
        // or "" gives NO_OPERATOR and "12345" matches no list, so it gives OTHER_OPERATOR.
        int result = NO_OPERATOR;
        
        String operator = simOperator;
        if(TextUtils.isEmpty(operator)){
            return NO_OPERATOR;
        }
        if(operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")){
            result = CHINA_MOBILE;
        }else if(operator.equals("46001") || operator.equals("46006") || operator.equals("46009")){
            result = CHINA_UNICOM;
        }else if(operator.equals("46003") || operator.equals("46005") || operator.equals("46011")){
            result = CHINA_TELECOM;
        }else{
            result = OTHER_OPERATOR;
        }
        return result;
    }
}
