/*
 * Image banner whose pages BaseIndicatorBanner builds through createItemView, each showing one
 * Banner picture, with the entry's title supplied by bindTitle. XML attributes or the setters
 * choose between a plain ImageView and a RoundedImageView and set an optional width based on the
 * screen width, a corner radius and a placeholder image. The settings are read each time a page is
 * built, so changes affect only pages created afterwards.
 */
package com.peltebex.luckycat.common.widget.mutithemebanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.easttv.core_framework.utils.DensityUtils;
import com.melrivik.core.common.widget.mutithemebanner.base.BaseIndicatorBanner;
import com.melrivik.core.common.widget.roundedimageview.RoundedImageView;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.bean.Banner;
import com.peltebex.luckycat.common.image.ImageLoader;
import com.peltebex.luckycat.common.util.AppUtils;

/**
 * 图片Banner
 */
public class SimpleImageBanner extends BaseIndicatorBanner<Banner, SimpleImageBanner> {
    //左右滑动的相对父布局的总边距
    private float horizontalMargin = 0;
    //图片的圆角大小
    private float cornerRadius = 0;
    //是否圆角
    private boolean radiusEnabled = false;
    //占位图
    private int placeholderResId;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by position in the SimpleImageBanner styleable (0 placeholder, 1
        // margin, 2 radius, 3 rounding switch), so these indexes must follow the declared
        // attribute order. A missing attribute keeps the field default, and the placeholder falls
        // back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleImageBanner);
        placeholderResId = typedArray.getResourceId(0, 0);
        horizontalMargin = typedArray.getDimension(1, horizontalMargin);
        cornerRadius = typedArray.getDimension(2, cornerRadius);
        radiusEnabled = typedArray.getBoolean(3, radiusEnabled);
        // Recycled once all four values have been copied into fields; it must not be read after
        // this.
        typedArray.recycle();
    }

    @Override
    public void bindTitle(TextView tv, int position) {
        tv.setText(dataList.get(position).getTitle());
    }

    @Override
    public View createItemView(int position) {
        View inflate = View.inflate(context, R.layout.mutithemebanner_simple_image, null);
        ImageView iv = com.melrivik.core.common.widget.mutithemebanner.util.ViewFindUtils.find(inflate, R.id.iv);
        RoundedImageView riv = com.melrivik.core.common.widget.mutithemebanner.util.ViewFindUtils.find(inflate, R.id.riv);
        // Both views start hidden, and radiusEnabled decides which one is shown below.
        iv.setVisibility(GONE);
        riv.setVisibility(GONE);
        String url = dataList.get(position).getPicUrl();
        if (radiusEnabled) {
            riv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(VISIBLE);
        }
        // Both views get the width, so whichever one is visible matches. A screen width of 1080 px
        // and horizontalMargin of 30 give 1080 - 60 = 1020 px. With a margin of 0 the layout's own
        // width is kept. The screen width comes from the app context, not from this view's parent.
        if (horizontalMargin > 0) {
            float width = DensityUtils.getScreenWidth(AppUtils.getAppContext()) - (horizontalMargin * 2);
            iv.getLayoutParams().width = (int) width;
            riv.getLayoutParams().width = (int) width;
        }
        ///当激活圆角绘制,使用RoundedImageView
        if (radiusEnabled) {
            riv.setCornerRadius(cornerRadius);
            //自定义占位图
            if (placeholderResId == 0 || placeholderResId == -1) {
                ImageLoader.load(context, riv, url);
            } else {
                ImageLoader.loadWithPlaceholder(context, riv, url, placeholderResId);
            }
        } else {
            //自定义占位图
            if (placeholderResId == 0 || placeholderResId == -1) {
                ImageLoader.load(context, iv, url);
            } else {
                ImageLoader.loadWithPlaceholder(context, iv, url, placeholderResId);
            }
        }
        return inflate;
    }

    /**
     * 设置左右滑动的相对父布局的总边距,即image.margin = horizontalMargin * 2
     */
    public SimpleImageBanner setHorizontalMargin(int horizontalMargin) {
        // Stored in pixels as given, unlike setCornerRadius, which converts from dp. It returns
        // this for chaining.
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public void setRadiusEnable(boolean radiusEnabled) {
        // Unlike the other setters, this one does not return the banner, so it cannot be chained.
        this.radiusEnabled = radiusEnabled;
    }

    public SimpleImageBanner setCornerRadius(int cornerRadius) {
        // Converts dp to pixels, so 8 becomes 8 times the screen density. This matches the pixel
        // value getDimension returns for the XML attribute.
        this.cornerRadius = DensityUtils.dp2px((float) cornerRadius);
        return this;
    }

}
