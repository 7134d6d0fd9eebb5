package com.melrivik.core.common.widget.sweet_dialog.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;

/**
 * A dialog whose content a subclass makes in {@link #onCreateView()} and sets up in {@link #setupViews()}.
 * Its window is a share of the screen wide (0.88 unless set), dimmed behind unless turned off; the back key
 * may be kept from closing it, and it may close itself a moment after showing.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private static final long AUTO_DISMISS_DELAY = 1500;

    protected Context context;
    private float widthScale = 0.88f;
    private float heightScale;
    private boolean dimEnabled;
    private boolean backDismissEnabled = true;
    private boolean autoDismiss;
    private DialogAnimator showAnimator;
    private DialogAnimator dismissAnimator;

    /** A popup-style dialog is not dimmed behind unless {@link #setDimEnabled} says so. */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        this.context = context;
        dimEnabled = !isPopupStyle;
    }

    public abstract View onCreateView();

    public abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreateView());
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = widthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.widthPixels * widthScale);
        int height = heightScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.heightPixels * heightScale);
        window.setLayout(width, height);
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (showAnimator != null) showAnimator.animate(window.getDecorView(), null);
        if (autoDismiss) {
            window.getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, AUTO_DISMISS_DELAY);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnimator != null && getWindow() != null) {
            dismissAnimator.animate(getWindow().getDecorView(), new Runnable() {
                @Override
                public void run() {
                    BaseDialog.super.dismiss();
                }
            });
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (backDismissEnabled) super.onBackPressed();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setWidthScale(float scale) {
        widthScale = scale;
        return self();
    }

    public T setHeightScale(float scale) {
        heightScale = scale;
        return self();
    }

    public T setDimEnabled(boolean enabled) {
        dimEnabled = enabled;
        return self();
    }

    public T setBackDismissEnabled(boolean enabled) {
        backDismissEnabled = enabled;
        return self();
    }

    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return self();
    }

    public T setShowAnimator(DialogAnimator animator) {
        showAnimator = animator;
        return self();
    }

    public T setDismissAnimator(DialogAnimator animator) {
        dismissAnimator = animator;
        return self();
    }
}
