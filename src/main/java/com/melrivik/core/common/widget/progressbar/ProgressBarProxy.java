package com.melrivik.core.common.widget.progressbar;

import android.widget.ProgressBar;

/**
 * The proxy of a plain progress bar.
 */
public class ProgressBarProxy extends ProgressProxy {
    public ProgressBarProxy(ProgressBar progressBar) {
        super(progressBar);
    }
}
