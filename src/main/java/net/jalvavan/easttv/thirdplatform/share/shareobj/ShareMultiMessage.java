package net.jalvavan.easttv.thirdplatform.share.shareobj;

/**
 * 一次分享的内容
 */
public class ShareMultiMessage {

    /**
     * "txt"、"webpage"、"image"、"image_multi" 或 "video"；为空时按内容定
     */
    public String type;
    public String token;
    public ShareTxtObject txtObject;
    public ShareWebPageObject webPageObject;
    public ShareImageObject imageObject;
    public ShareMultiImageObject multiImageObject;
    public ShareVideoObject videoObject;
}
