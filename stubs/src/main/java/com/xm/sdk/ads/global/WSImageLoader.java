package com.xm.sdk.ads.global;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 * The host's image loader, which the SDK draws its ads' pictures with.
 */
public interface WSImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
