package net.jalvavan.easttv.thirdplatform.share.platform.base;

/**
 * 分享前准备好的内容
 *
 * @param <A> 图片
 * @param <B> 缩略图
 * @param <C> 图片列表
 * @param <D> 视频链接和路径
 * @param <E> 视频缩略图
 */
public class ShareContent<A, B, C, D, E> {

    public A image;
    public B thumb;
    public C imageList;
    public D videoUrl;
    public D videoPath;
    public E videoThumb;
}
