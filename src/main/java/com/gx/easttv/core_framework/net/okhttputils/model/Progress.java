package com.gx.easttv.core_framework.net.okhttputils.model;

/**
 * State of one download.
 */
public class Progress {
    public String tag;
    public String url;
    public String filePath;
    /** 0..1 */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public Throwable exception;

    @Override
    public String toString() {
        return tag + " " + currentSize + "/" + totalSize + " (" + fraction + ")";
    }
}
