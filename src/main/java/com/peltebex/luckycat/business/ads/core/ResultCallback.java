package com.peltebex.luckycat.business.ads.core;

import com.melrivik.core.common.util.AppUtils;

import java.util.List;

/**
 * <p>
 * 广告结果的回调接口
 *
 */

public abstract class ResultCallback<T> {

    /**
     * 结果的分发
     *
     * @param data     广告结果数据。
     * @param callback 结果监听的回调。
     */
    public static synchronized <T> void dispatch(List<T> data, ResultCallback<T> callback) {
        // A null callback is skipped and the result is dropped without notice.
        if (!AppUtils.isNull(callback)) {
            callback.onLoaded(data);
        }
    }

    /**
     * 分发出空数据
     *
     * @param callback 结果监听的回调。
     */
    public static synchronized <T> void dispatchEmpty(ResultCallback<T> callback) {
        // Both dispatch methods lock the ResultCallback class, so deliveries through them never
        // overlap.
        if (!AppUtils.isNull(callback)) {
            callback.onEmpty();
        }
    }

    /**
     * 加载完成的广告结果。
     *
     * @param data 结果数据。
     */
    public abstract void onLoaded(List<T> data);


    /**
     * 空数据的回调。
     */
    public abstract void onEmpty();
}
