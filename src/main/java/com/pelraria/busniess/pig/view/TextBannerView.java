/*
 * A text banner that cycles through a list of strings with a ViewFlipper, one TextView per string,
 * sliding in the next line on a timer. readAttributes reads the styling once from XML, and
 * setDatas applies it to every TextView it builds. A self-rescheduling FlipRunnable posted on this
 * view drives the scrolling, and the isFlipping flag keeps it from being posted twice. Attach and
 * detach events start and stop it, and a click reports the string currently shown along with its
 * index.
 */
package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelraria.busniess.pig.utils.PigUtils;
import com.pelraria.walkmonkey.R;

import java.util.List;

public class TextBannerView extends RelativeLayout {
    private ViewFlipper flipper;
    // 文字信息
    private List<String> texts;
    // 每项点击事件
    private OnItemClickListener itemClickListener;

    // 是否已经开启自动滚动
    private boolean isFlipping;
    // 是否已从窗口移除
    private boolean isWindowDetached;
    // 滚动间隔
    private int flipInterval = 3000;
    // 是否单行显示
    private boolean singleLine = false;
    // 字体颜色
    private int textColor = Color.BLACK;
    // 字号
    private int textSize = 16;
    // 文字位置
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    // 是否设置了延迟
    private boolean hasDelay = false;
    // 延迟时间
    private int delay = 0;
    // 滚动动画-进入
    private int inAnimRes = R.anim.anim_top_in;
    // 滚动动画-出去
    private int outAnimRes = R.anim.anim_top_out;
    // 是否设置滚动时间
    private boolean hasDuration = false;
    // 滚动时间
    private int duration = 1500;

    // 文字画笔标志
    private int paintFlags = -1;
    /**
     * 文字样式：
     * <p>
     * <li>0 = normal
     * <li>1 = bold
     * <li>2 = italic
     * <li>3 = bold | italic
     */
    private int textStyle = 0;

    // 滚动任务
    private FlipRunnable flipTask = new FlipRunnable();

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by position in the TextBannerViewStyle array, so indices 0 to 8 must
        // stay in step with that styleable's declared order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextBannerViewStyle, defStyle, 0);

        flipInterval = array.getInteger(4, flipInterval);

        singleLine = array.getBoolean(5, false);

        textColor = array.getColor(6, textColor);

        if (array.hasValue(7)) {
            // The dimension comes back in pixels and is converted to sp because
            // TextView.setTextSize(float) treats its argument as sp.
            textSize = (int) array.getDimension(7, textSize);
            textSize = PigUtils.px2sp(context, textSize);
        }

        // 0 gives left, 1 center and 2 right, each vertically centred; any other value keeps the
        // left default.
        int g = array.getInt(3, 0);
        switch (g) {
            case 0:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }

        hasDuration = array.hasValue(0);
        // hasDuration and hasDelay record whether each attribute was present, while the values
        // fall back to 1500 ms and 0 ms.
        duration = array.getInt(0, duration);

        hasDelay = array.hasValue(1);
        delay = array.getInt(1, delay);

        inAnimRes = R.anim.anim_top_in;
        outAnimRes = R.anim.anim_top_out;

        // 0 gives strike-through, 1 underline, and anything else, including the -1 default, plain
        // text; anti-aliasing is added in every case.
        paintFlags = array.getInt(2, paintFlags);
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            case 1:
                paintFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }

        // Values 1 to 3 map onto the Typeface style constants; 0 and unknown values pass through
        // unchanged.
        textStyle = array.getInt(8, textStyle);
        switch (textStyle) {
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD | Typeface.ITALIC;
                break;
        }
        array.recycle();
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(flipper);

        // A newly built view is not marked detached, so the first flip is scheduled here,
        // flipInterval milliseconds later.
        startFlipping();

        flipper.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setDatas adds TextView i at position i, so the shown child's index is also the
                // index of its text.
                int currIdx = flipper.getDisplayedChild();
                if (itemClickListener != null) {
                    String item = texts.get(currIdx);
                    itemClickListener.onItemClick(item, currIdx);
                }
            }
        });
    }

    /**
     * Each run animates to the next child, which ViewFlipper wraps back to the first after the
     * last, and then reposts itself. The delay adds the animation duration to the interval, so the
     * pause starts after the slide ends: with 3000 and 1500 a new flip starts every 4500 ms.
     */
    private class FlipRunnable implements Runnable {
        @Override
        public void run() {
            if (isFlipping) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                postDelayed(this, flipInterval + duration);
            } else {
                stopFlipping();
            }
        }
    }

    public void stopFlipping() {
        if (isFlipping) {
            // Removes the pending run before clearing the flag, so a queued flip cannot fire after
            // stopping.
            removeCallbacks(flipTask);
            isFlipping = false;
        }
    }

    public void startFlipping() {
        // Posting only when not already flipping keeps a single pending FlipRunnable, and a
        // detached view never starts.
        if (!isFlipping && !isWindowDetached) {
            isFlipping = true;
            postDelayed(flipTask, flipInterval);
        }
    }

    private void setAnimations(int inAnimRes, int outAnimRes) {
        // Animations are reloaded on every flip and given the configured duration, which overrides
        // any duration in the animation resource.
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimRes);
        inAnim.setDuration(duration);
        flipper.setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimRes);
        outAnim.setDuration(duration);
        flipper.setOutAnimation(outAnim);
    }

    public void setDatas(List<String> texts) {
        // A null or empty list leaves the existing views and texts in place.
        if (PigUtils.isNotEmpty(texts)) {
            this.texts = texts;
            // Replacing the children resets the flipper to the new list while the running timer
            // keeps its schedule.
            flipper.removeAllViews();
            for (int i = 0; i < this.texts.size(); i++) {
                TextView tv = new TextView(getContext());
                setupTextView(tv, i);
                flipper.addView(tv, i);
            }
        }
    }

    private void setupTextView(TextView textView, int idx) {
        textView.setText(texts.get(idx));
        textView.setSingleLine(singleLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        // setFlags replaces all paint flags with the combination chosen in readAttributes.
        textView.getPaint().setFlags(paintFlags);
        textView.setTypeface(null, textStyle);
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Setting the flag keeps startFlipping from reposting while the view is off the window.
        isWindowDetached = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag must be cleared before startFlipping, which refuses to run while detached.
        isWindowDetached = false;
        startFlipping();
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }
}
