package com.xm.sdk.ads.open.api.feed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.xm.sdk.ads.open.api._native.IWSNativeAd;
import com.xm.sdk.ads.open.api._native.WSImage;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import java.util.Collections;
import java.util.List;

import stubs.ads.StandInAds;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 * A feed ad made from its slot: title, text, one placeholder image; the host's views report its show and clicks.
 */
public class WSFeedAd implements IWSNativeAd {
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final String title;
    private final WSImage image;

    public WSFeedAd(Context context, String posId, int index) {
        title = "广告 " + posId + " #" + (index + 1);
        image = new WSImage(690, 388, StandInAds.image(context, posId, 690, 388));
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > WSRewardVideoAd.EXPIRE_MS;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "Stand-in WS feed ad";
    }

    public String getSource() {
        return "stand-in";
    }

    public List<WSImage> getImageList() {
        return Collections.singletonList(image);
    }

    /** Large image. */
    public int getImageMode() {
        return 3;
    }

    /** Opens in the app's browser. */
    public int getInteractionType() {
        return 2;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(view);
                }
            });
        }
        final View shown = container;
        StandInAds.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(shown);
            }
        });
    }
}
