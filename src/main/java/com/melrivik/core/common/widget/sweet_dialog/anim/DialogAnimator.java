package com.melrivik.core.common.widget.sweet_dialog.anim;

import android.view.View;

/**
 * An animation a dialog plays on its content when it shows or goes; a dialog that goes waits for endAction.
 */
public abstract class DialogAnimator {
    /** Plays the animation on view; endAction, where given, runs once it has ended. */
    public abstract void animate(View view, Runnable endAction);
}
