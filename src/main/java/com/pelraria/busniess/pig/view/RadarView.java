package com.pelraria.busniess.pig.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar of the four parts of the dividend-cat progress (video, invite, video tribute, level), each rate 0..1,
 * drawn on the axes up, right, down, left.
 */
public class RadarView extends View {
    private static final String[] TITLES = {"看视频", "邀请好友", "好友活跃", "灵猫等级"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final double[] rates = new double[4];

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(double video, double invite, double videoTribute, double lv) {
        rates[0] = video;
        rates[1] = invite;
        rates[2] = videoTribute;
        rates[3] = lv;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.7f;
        paint.setTextSize(radius / 6);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int ring = 1; ring <= 4; ring++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFD0B384);
            canvas.drawPath(polygon(cx, cy, radius * ring / 4, new double[]{1, 1, 1, 1}), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99F55D15);
        canvas.drawPath(polygon(cx, cy, radius, rates), paint);
        paint.setColor(0xFF914E00);
        for (int i = 0; i < 4; i++) {
            double angle = Math.PI / 2 * i - Math.PI / 2;
            canvas.drawText(TITLES[i], cx + (float) Math.cos(angle) * radius * 1.2f,
                    cy + (float) Math.sin(angle) * radius * 1.2f, paint);
        }
    }

    private static Path polygon(float cx, float cy, float radius, double[] scale) {
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            double angle = Math.PI / 2 * i - Math.PI / 2;
            float r = radius * (float) Math.max(0, Math.min(1, scale[i]));
            float x = cx + (float) Math.cos(angle) * r;
            float y = cy + (float) Math.sin(angle) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
