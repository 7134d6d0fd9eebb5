/*
 * Serializable holder for a cloud configuration reply; the four self-typed fields let one class
 * describe both the top level and each nested section.
 */
package com.peltebex.luckycat.serverbean;

import java.io.Serializable;

public class ServerCloudControl implements Serializable{
    /**
     * Each section is the same type, so a version flag is read as androidVer.force rather than
     * from a field on the top object.
     */
    public ServerCloudControl map; //地图配置
    public ServerCloudControl iosVer; //ios配置
    public ServerCloudControl androidVer; //安卓配置
    public ServerCloudControl position; //个人中心配置
    public String downLink;  //下载链接
    public String verCode;  //版本号
    /**
     * Flags and version codes are strings, so callers must parse or compare them as text.
     */
    public String force;  //是否强制更新
    public String forceVersionCode; //强制更新版本号
    public String forceMsg; //强制更新提示
    public String time; //请求限制时间
    public String status; //版本状态
    public String city; //城市ID
    public String country; //地区ID
    public String pro_id; //省份ID
    public String province;
    public String cache;


    /**
     * Nested sections print through their own toString, and null ones print as null.
     */
    @Override
    public String toString() {
        return "ServerCloudControl{" +
                "map=" + map +
                ", iosVer=" + iosVer +
                ", androidVer=" + androidVer +
                ", position=" + position +
                ", downLink='" + downLink + '\'' +
                ", verCode='" + verCode + '\'' +
                ", force='" + force + '\'' +
                ", forceVersionCode='" + forceVersionCode + '\'' +
                ", forceMsg='" + forceMsg + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", pro_id='" + pro_id + '\'' +
                ", province='" + province + '\'' +
                ", cache='" + cache + '\'' +
                '}';
    }
}
