package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener, not the real SDK: the answer of the QQ app to a
 * request, as {@link Tencent#handleResultData} reads it from the result intent.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(int code, String message);

    void onCancel();
}
