package com.peltebex.luckycat.common.bean.thirdplatform;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The TPlatform values a platform int may take. */
@IntDef({TPlatform.QQ, TPlatform.WX, TPlatform.MOBILE, TPlatform.TAOBAO})
@Retention(RetentionPolicy.SOURCE)
public @interface APlatform {
}
