/*
 * Int codes for a user's login kind, matched against plain integers from -1 to 3.
 */
package com.peltebex.luckycat.common.bean.source;

public interface TUserType {
    //用户类型（-1：未登陆，0：游客，1：手机号登陆，2：QQ登陆，3：微信登陆）
    int TYPE_UN_LOGIN = -1;
    int TYPE_VISITOR = 0;
    int TYPE_MOBILE = 1;
    int TYPE_QQ = 2;
    int TYPE_WX = 3;
}
