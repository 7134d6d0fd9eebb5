/*
 * Guide-page banner that builds one page view per Banner entry for BaseIndicatorBanner. Each page
 * shows the entry's remote picture or, when the entry has no URL, its local resource. Only the
 * last page shows a jump button, and tapping it notifies the OnJumpClickListener held in
 * jumpListener.
 */
package com.peltebex.luckycat.common.widget.mutithemebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.widget.mutithemebanner.base.BaseIndicatorBanner;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.bean.Banner;
import com.peltebex.luckycat.common.image.ImageLoader;

/**
 * 引导页Banner
 */
public class SimpleGuideBanner extends BaseIndicatorBanner<Banner, SimpleGuideBanner> {
    /**
     * Read at click time, not when pages are built, so a listener set after the pages exist still
     * receives taps; null means taps are ignored.
     */
    private OnJumpClickListener jumpListener;

    public SimpleGuideBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createItemView(int position) {
        // A new view is inflated on every call, and dataList must already hold an entry at
        // position.
        View inflate = View.inflate(context, R.layout.mutithemebanner_simple_guide, null);
        ImageView iv = com.melrivik.core.common.widget.mutithemebanner.util.ViewFindUtils.find(inflate, R.id.msg_iv);
        final TextView tvJump = com.melrivik.core.common.widget.mutithemebanner.util.ViewFindUtils.find(inflate, R.id.msg_tv_jump);
        final View flJump = com.melrivik.core.common.widget.mutithemebanner.util.ViewFindUtils.find(inflate, R.id.msg_fl_jump);

        Banner b = dataList.get(position);
        // jump button only on the last page
        flJump.setVisibility(position == dataList.size() - 1 ? VISIBLE : GONE);
        // When picUrl is empty the local resource id is loaded instead. Both values are cast to
        // Object so the conditional has a single type for ImageLoader.load.
        ImageLoader.load(context, iv,
                StringUtils.isEmpty(b.getPicUrl()) ? (Object) b.getResId() : (Object) b.getPicUrl());
        flJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpListener != null) {
                    jumpListener.onJumpClick();
                }
            }
        });
        return inflate;
    }

    public void setOnJumpClickL(OnJumpClickListener onJumpClickL) {
        jumpListener = onJumpClickL;
    }

    public interface OnJumpClickListener {
        void onJumpClick();
    }

}
