/*
 * Draws ten 18-degree arc segments covering the left half of a circle, from 90 degrees (bottom)
 * through 180 to 270 (top). Each segment gets a fresh random color, so the colors change on every
 * redraw. The radius is half the smaller side minus 20 px, and each segment is drawn with a 20 px
 * stroke after its own small offset.
 */
package com.android.braterix.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class LeftHalfEnergyChartView extends View {
    private Paint arcPaint;
    private PointF circle;
    private RadialGradient mColorShader;
    public static final int[] SWEEP_GRADIENT_COLORS ={Color.GREEN, Color.WHITE,Color.RED};

    public LeftHalfEnergyChartView(Context context) {
        super(context);
        init();
    }

    public LeftHalfEnergyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeftHalfEnergyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circle = new PointF(getWidth() / 2f, getHeight() / 2f);
        // Example: a 300 x 200 view gets radius 80, centered at (150, 100).
        float _radius = (getHeight()>getWidth()? getWidth():getHeight()) / 2f - 20;
        RectF rect = new RectF(circle.x - _radius, circle.y - _radius, circle.x + _radius, circle.y + _radius);
        canvas.drawColor(Color.WHITE);
        Path path = new Path();
        int saveCount = canvas.getSaveCount();
        for (int i = 0; i < 10; i++) {
            canvas.save();
            float sin = 0, cos = 0;
            // nextInt(255) yields 0 to 254 per channel, so a channel never reaches 255; alpha is
            // fixed at 255.
            Random random = new Random();

            int argb = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));

            // The 10 px offset turns with i: i = 0 shifts by about (-9.5, 3.1), i = 9 by (10, 0).
            double angle = (float) ((18 * i + 18) * Math.PI / 180);
            sin = (float) (Math.sin(angle) * 10);
            cos = (float) (Math.cos(angle) * 10);
            canvas.translate(-cos, sin);
            arcPaint.setColor(argb);
            canvas.drawArc(rect, 90 + i * 18, 18, false, arcPaint);
            canvas.restore();
            canvas.save();
        }
        canvas.restoreToCount(saveCount);
    }

}
