/*
 * Sets text on a TextView with strike-through flags, joined spannables, an inline image before the
 * text, or a rounded label. The image helpers prepend the placeholder def and cover those three
 * characters with a CenteredImageSpan. setTextWithLabel covers the label's characters with a
 * RoundBackgroundSpan, so each span replaces exactly the prefix that was added.
 */
package com.peltebex.luckycat.common.util;

import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.gx.easttv.core_framework.utils.DensityUtils;
import com.melrivik.core.common.util.CheckUtils;

public class TextViewUtils {
    public static void applyStrikeThrough(TextView textView) {
        // setFlags replaces every paint flag, so afterwards only anti-aliasing and strike-through
        // are set.
        int flags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        setPaintFlags(textView, flags);
    }

    public static void setPaintFlags(TextView textView, int flags) {
        if (CheckUtils.isNull(textView)) return;
        textView.getPaint().setFlags(flags);
    }

    public static void setSpannableStrings(TextView textView, SpannableString... spannableStrings) {
        if (CheckUtils.isNull(textView) || CheckUtils.isNull(spannableStrings))
            return;
        //构造一个SpannableStringBuilder字符串,并把后面几个字符串拴到一起
        SpannableStringBuilder SpannableText = new SpannableStringBuilder();
        // Null entries are skipped, and the rest are joined in argument order.
        for (SpannableString spannableString : spannableStrings) {
            if (!CheckUtils.isNull(spannableString))
                SpannableText.append(spannableString);
        }
        textView.setText(SpannableText);
    }

    public static SpannableString createSpannableString(TextView textView, String str) {
        if (CheckUtils.isNull(textView) || CheckUtils.isNull(str))
            return null;
        return new SpannableString(str);
    }

    public static SpannableString createImageSpanString(TextView textView, String str, int drawableId
    ) {
        return createImageSpanString(textView, str, drawableId, 1);
    }

    public static SpannableString createImageSpanString(TextView textView, String str, int drawableId,
                                                        float scaleRatio) {
        SpannableString spannableString = null;

        // A null view, or a drawableId of 0 or -1, makes this return null instead of plain text.
        if (!CheckUtils.isNull(textView)
                && !(drawableId == 0 || drawableId == -1)) {
            // A scale ratio of zero or less falls back to 1.
            scaleRatio = scaleRatio <= 0 ? 1.0f : scaleRatio;
            spannableString = new SpannableString("def" + str);
            CenteredImageSpan span = new CenteredImageSpan(textView.getContext(), drawableId,
                    1, scaleRatio);
            spannableString.setSpan(span, 0, "def".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void setTextWithImage(TextView textView, String text, @DrawableRes int drawableId) {
        setTextWithImage(textView, text, drawableId, 1);
    }

    public static void setTextWithImage(TextView textView, String text, @DrawableRes int drawableId, float scaleRatio) {
        if (CheckUtils.isNull(textView)) return;
        // Without a usable drawable, the plain text is set so the view still shows it.
        if (drawableId == 0 || drawableId == -1) {
            textView.setText(text);
            return;
        }
        scaleRatio = scaleRatio <= 0 ? 1.0f : scaleRatio;
        SpannableString spannableString = new SpannableString("def" + text);
        CenteredImageSpan span = new CenteredImageSpan(textView.getContext(), drawableId,
                1, scaleRatio);
        spannableString.setSpan(span, 0, "def".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    // 带label 的textview
    public static void setTextWithLabel(TextView textView, String label, String text) {
        if (CheckUtils.isNull(textView)) return;
        if (TextUtils.isEmpty(label)) {
            // Without a label, every space is removed from the text.
            textView.setText(text.replace(" ", ""));
            return;
        }
        SpannableString spannableString = new SpannableString(label + text);
        // The radius is 6 dp in pixels, and the span covers only the label, so label HOT with text
        // abc spans indexes 0 to 3.
        RoundBackgroundSpan span = new RoundBackgroundSpan(textView.getContext(), DensityUtils.dp2px(6.0F));
        spannableString.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

}
