/*
 * An ImageSpan that draws its drawable centred on the middle of the text line instead of resting
 * it on the baseline.
 */
package com.android.braterix.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

// 自定义ImageSpan类
class VerticalAlignImageSpan extends ImageSpan {

    public VerticalAlignImageSpan(Drawable b) {
        super(b);
    }

    public VerticalAlignImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        // Example: with y=100, ascent=-40 and descent=10, the text centre is (60+110)/2=85. A
        // drawable with bounds 0..30 has its centre at 15, so transY is 70.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 计算y方向的位移
        int transY = (int) ((y + fm.ascent + y + fm.descent) / 2 - (b.getBounds().bottom+b.getBounds().top)/2);
        // 绘制图片位移一段距离
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
