package com.pelraria.busniess.pig.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** Turns the glow behind a cat slowly round until released. */
public class CatBackgroundHelper {
    private ImageView view;

    public void start(ImageView view) {
        this.view = view;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(7000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    public void release() {
        if (view != null) {
            view.clearAnimation();
            view = null;
        }
    }
}
