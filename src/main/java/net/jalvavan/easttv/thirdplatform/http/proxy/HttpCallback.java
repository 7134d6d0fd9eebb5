package net.jalvavan.easttv.thirdplatform.http.proxy;

public interface HttpCallback {

    void onSuccess(String path);

    void onError(int errorType, String message);
}
