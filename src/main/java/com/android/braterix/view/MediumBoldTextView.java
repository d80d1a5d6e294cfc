/*
 * A TextView that draws its text slightly heavier than normal by stroking each glyph outline on
 * top of its fill.
 */
package com.android.braterix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MediumBoldTextView extends TextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 在View的onDraw方法前，设置字体描边操作
    @Override
    protected void onDraw(Canvas canvas) {
        // The shared paint is set on every draw, so the half-pixel stroke and the FILL_AND_STROKE
        // style are in place before the superclass renders the text.
        TextPaint tp = getPaint();
        tp.setStrokeWidth(0.5f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
