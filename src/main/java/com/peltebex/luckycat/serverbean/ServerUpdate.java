/*
 * Update reply holder; androidVer and data nest this same type, so force, verCode and downLink may
 * sit one level down.
 */
package com.peltebex.luckycat.serverbean;

import java.io.Serializable;

public class ServerUpdate implements Serializable{

    public int code;
    public String force; //是否强制更新
    public String verCode; //版本号 相比较
    public String verCodeOut; //包版本号
    public String downLink; //下载链接
    public String forceMsg; //强制更新提示
    public ServerUpdate androidVer;
    public String message;
    public ServerUpdate data;//用于获取param数据

}
