package com.melrivik.core.common.widget.progressbar;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives one progress bar: shows it with a progress, or hides it.
 */
public class ProgressProxy {
    protected final ProgressBar progressBar;

    public ProgressProxy(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hide() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
