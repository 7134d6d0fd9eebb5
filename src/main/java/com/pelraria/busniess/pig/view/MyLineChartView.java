package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the last days' income: x labels under the axis, one point per value with its number above it.
 */
public class MyLineChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();

    public MyLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }

    public void setYValues(List<Float> yValues) {
        this.yValues = yValues;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = Math.min(xValues.size(), yValues.size());
        if (n == 0) {
            return;
        }
        float text = getHeight() / 10f;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        float max = 0;
        for (Float y : yValues) {
            max = Math.max(max, y);
        }
        float step = getWidth() / (float) n;
        float top = text * 2;
        float bottom = getHeight() - text * 2;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < n; i++) {
            float x = step * i + step / 2;
            float y = max == 0 ? bottom : bottom - (bottom - top) * yValues.get(i) / max;
            paint.setColor(0xFFC0B2A1);
            canvas.drawText(xValues.get(i), x, getHeight() - text / 2, paint);
            paint.setColor(0xFFF55D15);
            canvas.drawCircle(x, y, text / 4, paint);
            canvas.drawText(String.valueOf(yValues.get(i)), x, y - text / 2, paint);
            if (i > 0) {
                paint.setStrokeWidth(text / 6);
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
