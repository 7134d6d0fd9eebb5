package net.jalvavan.easttv.thirdplatform.share.shareobj;

/**
 * 一个视频：videoUrl 为本地路径或网络链接，准备后 localPath 为本地文件、videoUrl 为网络链接；
 * 封面为 thumbPath
 */
public class ShareVideoObject extends ShareImageObject {

    public String videoUrl;
    public String localPath;

    @Override
    public boolean isEmpty() {
        return isBlankText(videoUrl);
    }
}
