package com.braterix.baselibrary.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

/**
 * Holds one placeholder and sweeps a band of light across it, left to right, tilted by angle
 * degrees, once every duration milliseconds while it is shown.
 */
class ShimmerLayout extends FrameLayout {

    private Paint mPaint = new Paint();
    private Matrix mMatrix = new Matrix();
    private ValueAnimator mAnimator;
    private float mProgress;
    private int mColor;
    private int mAngle;

    ShimmerLayout(Context context, int color, int duration, int angle) {
        super(context);
        mColor = color;
        mAngle = angle;
        setWillNotDraw(false);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // the band is a third of the width and travels from fully left of the view to fully right
        float band = width / 3f;
        if (mPaint.getShader() == null) {
            mPaint.setShader(new LinearGradient(0, 0, band, 0, new int[]{0, mColor, 0}, null, Shader.TileMode.CLAMP));
        }
        mMatrix.setRotate(mAngle, band / 2, getHeight() / 2f);
        mMatrix.postTranslate(-band + (width + band) * mProgress, 0);
        mPaint.getShader().setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, width, getHeight(), mPaint);
    }
}
