package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with an outline (dark unless set) under the fill.
 */
public class StrokeTextView extends TextView {
    private int shaderColor = 0xFF7A3E00;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outline's colour. */
    public void setShaderColor(int color) {
        shaderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getCurrentTextColor();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        setTextColor(shaderColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        super.onDraw(canvas);
    }
}
