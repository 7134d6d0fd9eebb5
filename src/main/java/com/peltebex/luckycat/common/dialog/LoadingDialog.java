/*
 * Wraps a plain Dialog that shows a frame-animated loading image. The expected order is create()
 * to build the dialog with a centered window, then setLayoutRes to inflate content and find
 * iv_loading, then the optional setters, then applyLayout, and finally show. show starts the
 * AnimationDrawable behind the image and dismiss stops it before closing. applyLayout writes
 * gravity, offsets, size and the outside-touch flag to the window, converting dp values to pixels.
 * The size stays at the 80 x 80 dp default that create() sets.
 */
package com.peltebex.luckycat.common.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peltebex.luckycat.R;

/**
 * 加载弹窗，不支持动态改变尺寸
 */
public class LoadingDialog {
    /**
     * Null until create(); show, isShowing, dismiss and applyLayout do nothing while it is null.
     */
    private Dialog    dialog;
    private Context   context;
    private View      contentView;
    private ImageView loadingImage; // loading动画
    /**
     * Set to the default only in applyWindowDefaults; no setter changes width or height.
     */
    private int       width; // 弹窗宽度
    private final int defaultWidth  = 80; // 默认宽度
    private int       height; // 弹窗高度
    private final int defaultHeight = 80; // 默认高度
    /**
     * Stays 0 until setGravity is called, and applyLayout writes it over the CENTER gravity set in
     * create().
     */
    private int       gravity;// 位置
    private boolean   cancelOnTouchOutside = false; // 是否允许外界touch消失弹窗
    private int       layoutRes;
    /**
     * Only the private setOffset writes the offsets, so applyLayout normally sends 0 for x and y.
     */
    private int       offsetX;// x轴偏移量
    private int       offsetY; // y轴偏移量

    public LoadingDialog(Context context) {
        this.context = context;
    }

    // 创建弹窗
    public LoadingDialog create() {
        // Must run before setLayoutRes, because inflateLayout calls dialog.setContentView without
        // a null check.
        dialog = new Dialog(context, R.style.loading_dialog);
        applyWindowDefaults();
        return this;
    }

    // window默认相关配置
    private void applyWindowDefaults() {
        Window           window = dialog.getWindow();
        window.setWindowAnimations(R.style.alpha_in_out);
        window.setGravity(Gravity.CENTER);
        this.width = defaultWidth;
        this.height = defaultHeight;
    }

    // 设置布局文件
    public LoadingDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        // Inflating again replaces the content view and re-finds iv_loading, so the animation
        // target follows the latest layout.
        inflateLayout();
        return this;
    }

    // 设置允许外界点击取消
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    // 显示加载弹窗
    public void show() {
        if (dialog != null) {
            // The animation starts after the dialog is shown, on whatever background iv_loading
            // has in the current layout.
            dialog.show();
            startAnimation();
        }
    }

    // 判断加载弹窗是否正在显示
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void startAnimation() {
        if (loadingImage != null) {
            // The background must be an AnimationDrawable, or the cast throws ClassCastException;
            // a null background is skipped.
            AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
            if (anim != null) {
                anim.start();
            }
        }
    }

    private void stopAnimation() {
        if (loadingImage != null) {
            AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
            if (anim != null) {
                anim.stop();
            }
        }
    }

    // 移除加载弹窗
    public void dismiss() {
        // The animation is stopped before the dialog is removed; when the dialog is not showing,
        // nothing is stopped.
        if (dialog != null && dialog.isShowing()) {
            stopAnimation();
            dialog.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void inflateLayout() {
        // Inflating with a null root ignores the root's layout parameters; the window size comes
        // from applyLayout instead.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(contentView);
        loadingImage = contentView.findViewById(R.id.iv_loading);
    }

    public LoadingDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    private LoadingDialog setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    // 应用位置、偏移和尺寸（单位dp）
    public void applyLayout() {
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.alpha_in_out);
            window.setGravity(gravity);
            WindowManager.LayoutParams attrs = window.getAttributes();
            // For example, at density 3.0 the default width of 80 dp becomes 80 * 3.0 + 0.5 =
            // 240.5, which the int cast turns into 240 px.
            attrs.x = dpToPx(offsetX);
            attrs.y = dpToPx(offsetY);
            attrs.width = dpToPx(width);
            attrs.height = dpToPx(height);
            window.setAttributes(attrs);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    // dp转px，context为空时返回0
    public int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; with a null
        // context the scale is 0, so every input gives 0.
        final float scale = context == null ? 0 : context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
