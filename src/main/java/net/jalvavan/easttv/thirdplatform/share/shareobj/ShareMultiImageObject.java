package net.jalvavan.easttv.thirdplatform.share.shareobj;

import java.util.ArrayList;

public class ShareMultiImageObject extends ShareObject {

    public ArrayList<ShareImageObject> imageList;

    public boolean isEmpty() {
        return imageList == null || imageList.isEmpty();
    }
}
