package net.jalvavan.easttv.thirdplatform.share.shareobj;

public class ShareTxtObject extends ShareObject {

    public String title;
    public String description;
    public String content;
}
