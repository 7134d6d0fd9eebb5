package net.jalvavan.easttv.thirdplatform.share.shareobj;

public class ShareWebPageObject extends ShareObject {

    public String url;
}
