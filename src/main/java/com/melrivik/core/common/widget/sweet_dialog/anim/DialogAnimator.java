package com.melrivik.core.common.widget.sweet_dialog.anim;

import android.view.View;

/**
 * An animation a dialog plays on its content when it shows or goes.
 */
public abstract class DialogAnimator {
    public abstract void animate(View view);
}
