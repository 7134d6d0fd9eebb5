package com.melrivik.core.common.widget.progressbar;

/**
 * The proxy of a {@link NumberProgressBar}.
 */
public class NumberProgressBarProxy extends ProgressProxy {
    public NumberProgressBarProxy(NumberProgressBar progressBar) {
        super(progressBar);
    }
}
