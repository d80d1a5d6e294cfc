package com.braterix.baselibrary.widgets.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The captcha's slider: a seek bar with a hint written across its track, which can be held still.
 */
public class TextSeekbar extends SeekBar {

    private String mContent;
    private boolean mDrag;
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The hint on the track; null shows none.
     */
    public void setContent(String content) {
        mContent = content;
        invalidate();
    }

    /**
     * True holds the thumb still: touches are ignored while the pictures load and while a
     * finished slide waits for its answer.
     */
    public void setDrag(boolean drag) {
        mDrag = drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrag) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContent != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mContent, getWidth() / 2f, baseline, mTextPaint);
        }
    }
}
