package com.peltebex.luckycat.common.net.signing;

import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;

import java.util.Map;

public interface RequestSigner {

    /**
     * 是否启用签名
     *
     * @return true: 启用, false: 禁用
     */
    boolean isEnabled();

    /**
     * 设置签名模式
     *
     * @param mode 1.bp模式, 2.data模式
     */
    void setMode(int mode);

    /**
     * HttpParams签名信息
     *
     * @param params 参数
     */
    void signParams(HttpParams params);

    /**
     * 签名处理
     *
     * @param map 参数
     */
    Map<String, String> signMap(Map<String, Object> map);

    /**
     * 响应JSON体解密处理
     *
     * @param responseJson 原始返回值
     * @param data         原始返回值bytes
     * @return 解密后的数据
     */
    String decodeResponse(String responseJson, byte[] data);
}
