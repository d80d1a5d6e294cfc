/*
 * Image span that centers its drawable on the text line. getSize reports font metrics whose middle
 * matches the image's middle, and draw translates the canvas so the image sits halfway between the
 * line's top and bottom. Both methods swallow exceptions, with getSize falling back to a width of
 * 20.
 */
package com.android.braterix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context,Bitmap bitmap,int verticalAlignment){
        super(context, bitmap, verticalAlignment);
    }

    public MyImageSpan(Drawable d) {
        super(d);
    }

    public MyImageSpan(Context context, Bitmap bitmap) {
        super(context,bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();

            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // Example: a 40 px image with a 20 px font gives top 15 and bottom 25, so ascent
                // -25 and descent 15 span exactly the 40 px image, centered 5 px (a quarter of the
                // font height) above the baseline.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }

            // The span's width is the bounds' right edge, which equals the image width when bounds
            // start at 0.
            return rect.right;
        }
        // 这里可能会抛一个空指针异常
        catch (Exception e) {
            return 20;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        try {
            Drawable d = getDrawable();
            canvas.save();
            int transY = 0;
            // Example: line top 0, bottom 60 and image bottom 40 give transY 10, leaving 10 px
            // above and below.
            transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();

        }
        // 这里可能会抛一个空指针异常
        catch (Exception e) {
        }

    }
}
