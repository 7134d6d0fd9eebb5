package net.jalvavan.easttv.thirdplatform;

import net.jalvavan.easttv.thirdplatform.share.ShareListener;

/**
 * 当前分享的回调：微信、QQ 的分享结果经 onActivityResult 回到这里
 */
public class ShareCallbackHolder {

    public static ShareListener shareListener;
}
