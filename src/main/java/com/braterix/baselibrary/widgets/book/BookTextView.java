package com.braterix.baselibrary.widgets.book;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BookTextView extends View {
    private String mContent;
    private float mHeight = 0;
    private Paint mPaint;

    public BookTextView (Context context, String content, Paint paint, float height) {
        super(context);
        mContent = content;
        mPaint = paint;
        mHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text baseline sits at the stored height, so each glyph lies inside the view.
        canvas.drawText(mContent,0, mHeight, mPaint);
    }
}
