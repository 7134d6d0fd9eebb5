package android.support.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's close button, not the real SDK: it shows the seconds left and lets a click through
 * only when the count has run out; then it shows a cross.
 */
public class CountCloseView extends TextView {
    private int left;

    public CountCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(int seconds) {
        left = seconds;
        removeCallbacks(this::tick);
        tick();
    }

    private void tick() {
        setEnabled(left <= 0);
        setText(left > 0 ? left + "s" : "×");
        if (left-- > 0) {
            postDelayed(this::tick, 1000);
        }
    }
}
