package net.jalvavan.easttv.thirdplatform.share.exception;

public class ShareException extends Exception {

    public ShareException(String message) {
        super(message);
    }
}
