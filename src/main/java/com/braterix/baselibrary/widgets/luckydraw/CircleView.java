/*
 * Draws one anti-aliased circle in a fixed color, sized by the width and height given to the
 * constructor rather than by layout.
 */
package com.braterix.baselibrary.widgets.luckydraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {
    private Paint mPaint;
    private int mWidth = 0,mHeight = 0;

    public CircleView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;
        init();
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#df320a"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width, so a 100x120 view gets center (50,60) and radius 50.
        canvas.drawCircle(mWidth/2,mHeight/2,mWidth/2,mPaint);
    }
}
