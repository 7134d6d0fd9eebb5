package com.peltebex.luckycat.global;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xm.sdk.ads.global.WSImageLoader;

/**
 * The image loader the WS ad SDK draws its ads' pictures with.
 */
public class GlideImageLoader implements WSImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
