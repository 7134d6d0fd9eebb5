package net.jalvavan.easttv.thirdplatform.http.proxy;

public interface HttpStringCallback {

    void onSuccess(String result);

    void onError(int errorType, String message);
}
