package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import stubs.ads.StandInAds;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 * A feed ad made from its slot: title, text, one placeholder image of the accepted size; the host's views report
 * its show and clicks.
 */
public class TTFeedAd extends TTNativeAd {
    private final String title;
    private final TTImage image;

    TTFeedAd(Context context, AdSlot slot, int index) {
        int w = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : 690;
        int h = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : 388;
        title = "广告 " + slot.getCodeId() + " #" + (index + 1);
        image = new TTImage(w, h, StandInAds.image(context, slot.getCodeId(), w, h));
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "Stand-in ByteDance feed ad";
    }

    public String getSource() {
        return "stand-in";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    /** Large image. */
    public int getImageMode() {
        return 3;
    }

    /** Opens in the app's browser. */
    public int getInteractionType() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(view, TTFeedAd.this);
                }
            });
        }
        for (View v : creativeViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdCreativeClick(view, TTFeedAd.this);
                }
            });
        }
        StandInAds.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTFeedAd.this);
            }
        });
    }
}
