package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The dividend cat: an image that bounces while the countdown runs.
 */
public class DynamicCatView extends ImageView {
    public DynamicCatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageReource(int resId) {
        setImageResource(resId);
    }

    public void startCatAnimation() {
        ScaleAnimation bounce = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        bounce.setDuration(500);
        bounce.setRepeatMode(Animation.REVERSE);
        bounce.setRepeatCount(Animation.INFINITE);
        startAnimation(bounce);
    }

    public void stopCatAnimation() {
        clearAnimation();
    }
}
