package com.xm.sdk.ads.open.api._native;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 */
public class WSImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public WSImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
