/*
 * Draws a span of text as white, shrunk text on a rounded rectangle filled and outlined in the
 * f44b50 color. getSize measures the text at 85% scale plus the corner radius and stores that
 * width, and draw reuses it for the rectangle, so getSize must run before draw.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.peltebex.luckycat.R;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int            textWidth;
    private float              textScale   = 0.85f;
    private int corners;
    private Context context;

    public RoundBackgroundSpan(Context context, int corners) {
        this.corners = corners; // 圆角半径
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // For example, 40 px of text with corners 12 gives 40 * 0.85 + 12 = 46 px.
        textWidth = (int) ((paint.measureText(text, start, end)*textScale + 1 * corners));
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        paint.getColor();
        // Shrinks the text by the same 0.85 used in getSize so the glyphs fit the measured width.
        paint.setTextSize(paint.getTextSize()*textScale);
        paint.setColor(context.getResources().getColor(R.color.f44b50));  // Span 背景颜色
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
        RectF oval = new RectF(x, y + paint.ascent(), x + textWidth,
                y + paint.descent());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(oval, corners, corners, paint);
        paint.setColor(context.getResources().getColor(R.color.f44b50));  // Span 边框颜色
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(oval, corners, corners, paint);
        paint.setColor(context.getResources().getColor(R.color.white));
        // Shifting by corners/2 splits the added width into equal padding on both sides of the
        // text.
        canvas.drawText(text, start, end, x+corners/2, y, paint);
    }
}
