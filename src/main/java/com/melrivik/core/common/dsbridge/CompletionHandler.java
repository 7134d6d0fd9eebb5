package com.melrivik.core.common.dsbridge;

/**
 * H5 Callback Java 端回调
 */
public interface CompletionHandler<T> {
    /**
     * 适合绝大多数参调函数
     */
    void complete(T retValue);

    /**
     * 适合没有任何返回结果的参调函数
     */
    void complete();
    /**
     * 不适合用于返回最终结果，适用于返回中间过程的进度数据
     */
    void setProgressData(T value);
}
