/*
 * Callback that delivers a loaded list of Type entries.
 */
package com.peltebex.luckycat.common.widget2;

import com.peltebex.luckycat.common.bean.Type;

import java.util.ArrayList;

public interface TypeListCallback {
    /**
     * @param types 类型列表
     */
    void onTypesLoaded(ArrayList<Type> types);
}
