package com.pelraria.busniess.pig.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns the glow behind a dialog's cat until released.
 */
public class CatBackgroundHelper {
    private ImageView image;

    public void start(ImageView image) {
        this.image = image;
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(3000);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        image.startAnimation(turn);
    }

    public void release() {
        if (image != null) {
            image.clearAnimation();
            image = null;
        }
    }
}
