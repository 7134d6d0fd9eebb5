package com.pelraria.busniess.pig.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.business.common.storage.preference.PreferenceHelper;

/**
 * The user centre's guide: a dimmed layer with a hint over the page, shown while the page is active until the
 * user taps it once (then never again). pause() and dismiss() take it down without marking it read.
 */
public class OverlayController {
    private static final String KEY_READ = "user_center_guide_read";
    private Activity activity;
    private final View root;
    private TextView overlay;
    private boolean active = true;

    public OverlayController(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void init() {
        show();
    }

    public void show() {
        if (!active || overlay != null || activity == null || !(root instanceof ViewGroup)
                || PreferenceHelper.getBoolean(KEY_READ, false)) {
            return;
        }
        overlay = new TextView(activity);
        overlay.setText("点击邀请码即可复制，发给好友一起赚分红");
        overlay.setTextColor(0xFFFFFFFF);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xAA000000);
        overlay.setOnClickListener(v -> {
            PreferenceHelper.put(KEY_READ, true);
            dismiss();
        });
        ((ViewGroup) root).addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void pause() {
        dismiss();
    }

    public void dismiss() {
        if (overlay != null) {
            ((ViewGroup) root).removeView(overlay);
            overlay = null;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            dismiss();
        }
    }

    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            show();
        }
    }

    public void release() {
        dismiss();
        activity = null;
    }
}
