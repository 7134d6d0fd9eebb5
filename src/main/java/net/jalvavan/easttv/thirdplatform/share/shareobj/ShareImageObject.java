package net.jalvavan.easttv.thirdplatform.share.shareobj;

import android.graphics.Bitmap;

/**
 * 一张图片：本地路径或网络链接（imagePath），或位图（bitmap）
 */
public class ShareImageObject extends ShareObject {

    public String imagePath;
    public Bitmap bitmap;
    /**
     * 缩略图
     */
    public byte[] thumbData;
    public String thumbPath;

    public boolean isEmpty() {
        return isBlankText(imagePath) && bitmap == null;
    }
}
