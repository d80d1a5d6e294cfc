package com.braterix.baselibrary.utils;

import android.graphics.Paint;

/**
 * Text measures of a plain paint at a given text size in pixels.
 */
public class PaintUtils {

    /**
     * Height of one line from ascent to descent, rounded up.
     */
    public static int getFontHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int getTextWidth(int textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text);
    }
}
