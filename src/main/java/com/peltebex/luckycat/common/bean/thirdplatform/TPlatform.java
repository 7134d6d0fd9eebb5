/*
 * Four distinct integer constants, named as third-party platform codes.
 */
package com.peltebex.luckycat.common.bean.thirdplatform;

public interface TPlatform {
    int QQ = 0x01;
    int WX = 0x02;
    int MOBILE = 0x0a;
    int TAOBAO = 0x0b;
}
