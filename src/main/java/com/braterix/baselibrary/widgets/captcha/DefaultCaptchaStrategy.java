/*
 * Supplies the puzzle geometry and paints for the captcha: a notched block outline, random
 * positions for the gap and for the swipe block, a semi-transparent black shadow paint and a plain
 * bitmap paint. Each position call makes its own Random, so repeated calls give independent
 * positions.
 */
package com.braterix.baselibrary.widgets.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class DefaultCaptchaStrategy extends CaptchaStrategy {

    public DefaultCaptchaStrategy(Context context) {
        super(context);
    }

    @Override
    public Path getBlockShape(int blockWidth) {
        Path path = new Path();
        // The block is built on a grid of quarter widths. Example: blockWidth 40 gives unit 10 and
        // strokeWidth 5, so the body spans x 0 to 30 and y 5 to 35.
        float unit = blockWidth / 4.0f;
        float strokeWidth = unit / 2;
        path.moveTo(0, strokeWidth);
        path.lineTo(unit, strokeWidth);
        // Half-circle knob of radius unit/2 on the top edge, rising to y = 0.
        path.arcTo(new RectF(unit, 0, 2 * unit, unit), 180, 180);
        path.lineTo(3 * unit, strokeWidth);
        path.lineTo(3 * unit, unit + strokeWidth);
        // Half-circle bump on the right edge reaching out to x = 3 * unit + strokeWidth.
        path.arcTo(new RectF(3 * unit - strokeWidth, unit + strokeWidth, 3 * unit + strokeWidth, 2 * unit + strokeWidth), 270, 180);
        path.lineTo(3 * unit, 3 * unit + strokeWidth);
        path.lineTo(0, 3 * unit + strokeWidth);
        // Half-circle on the left edge, swept backwards, between y = unit + strokeWidth and 2 *
        // unit + strokeWidth.
        path.arcTo(new RectF(-strokeWidth, unit + strokeWidth, strokeWidth, 2 * unit + strokeWidth), 90, -180);
        path.lineTo(0, strokeWidth);
        path.close();
        return path;
    }

    @Override
    public PositionInfo getBlockPostionInfo(int width, int height, int blockWidth) {
        Random random = new Random();
        // Random.nextInt needs a positive bound, so width must be at least blockWidth; x is then
        // raised to at least blockWidth so the gap is kept off the left edge.
        int x = random.nextInt(width - blockWidth + 1);
        if (x < blockWidth) {
            x = blockWidth;
        }
        int y = random.nextInt(height - blockWidth + 1);
        if (y < 0) {
            y = 0;
        }
        return new PositionInfo(x, y);
    }

    @Override
    public Paint getBlockShadowPaint() {
        // Black at alpha 200 of 255 darkens the gap.
        int alpha = 200;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setAlpha(alpha);
        return paint;
    }

    @Override
    public Paint getBlockBitmapPaint() {
        Paint paint = new Paint();
        return paint;
    }

    @Override
    public void decoreateSwipeBlockBitmap(Canvas canvas, Path path) {}

    @Override
    public PositionInfo getPositionInfoForSwipeBlock(int width, int height, int blockWidth) {
        Random random = new Random();
        // Unlike the gap, the swipe block's x may fall anywhere from 0 to width - blockWidth.
        int x = random.nextInt(width - blockWidth + 1);
        int y = random.nextInt(height - blockWidth + 1);
        if (y < 0) {
            y = 0;
        }
        return new PositionInfo(x, y);
    }
}
