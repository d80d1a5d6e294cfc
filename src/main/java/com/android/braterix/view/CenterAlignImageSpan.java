/*
 * Draws an ImageSpan's drawable centered vertically on the text line rather than on the baseline.
 * The drawable is drawn under a temporary canvas translation.
 */
package com.android.braterix.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(final Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The text's vertical middle is y + (ascent + descent) / 2, and half the drawable's height
        // is subtracted from it. For example, with y = 100, ascent = -20, descent = 5 and a bounds
        // bottom of 30, this gives 185 / 2 - 15 = 77, so the image spans 77 to 107 around a text
        // middle near 92.
        int transY = (((fontMetricsInt.descent + y) + y) + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        // The save and restore pair undoes the translation, so later drawing on the same canvas is
        // not offset.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
