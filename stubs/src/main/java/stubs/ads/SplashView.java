package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Placeholder splash view of the ad-SDK stand-ins, not a real SDK's: a picture in the slot's colour with a "跳过"
 * button. Shown (attached) it reports show and counts down; a tap on it is a click, on the button a skip, the end of
 * the count a time-over. Skip and time-over end the ad.
 */
public class SplashView extends FrameLayout implements View.OnAttachStateChangeListener {
    public static final long COUNTDOWN_MS = 3000;

    /** What the SDK's listener hears. */
    public interface Events {
        void show(View view);

        void click(View view);

        void skip();

        void timeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView image;
    private Events events;
    private boolean shown;
    private boolean done;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (!done) {
                done = true;
                if (events != null) {
                    events.timeOver();
                }
            }
        }
    };

    public SplashView(Context context, String slotId) {
        super(context);
        image = new ImageView(context);
        image.setBackgroundColor(StandInAds.color(slotId));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(24, 24, 24, 24);
        addView(skip, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!done && events != null) {
                    events.click(SplashView.this);
                }
            }
        });
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!done) {
                    done = true;
                    handler.removeCallbacks(timeOver);
                    if (events != null) {
                        events.skip();
                    }
                }
            }
        });
        addOnAttachStateChangeListener(this);
    }

    public ImageView getImage() {
        return image;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (shown) {
            return;
        }
        shown = true;
        // the SDKs tell of the show after the view is mounted, once the host has set its listener
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.show(SplashView.this);
                }
            }
        });
        handler.postDelayed(timeOver, COUNTDOWN_MS);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        handler.removeCallbacks(timeOver);
    }
}
