package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the chart library's ViewPortHandler (the library is not served by the registry):
 * the chart's content area inside its offsets, and the touch matrix (zoom and scroll) with its
 * limits. The x scale stays within the min/max set here, the y scale at 1 or more, and the
 * translation keeps the zoomed data covering the content area.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale(mMatrixTouch);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /**
     * Takes newMatrix as the touch matrix, held within the limits, and copies the limited matrix
     * back into newMatrix.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * A minimum under 1 counts as 1, a maximum of 0 as no maximum.
     */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = maxScaleX == 0f ? Float.MAX_VALUE : maxScaleX;
        limitTransAndScale(mMatrixTouch);
    }

    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        // Values map to x in [0, width] and y in [-height, 0] before this matrix.
        float minTransX = -mContentRect.width() * (scaleX - 1f);
        float maxTransY = mContentRect.height() * (scaleY - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], minTransX), 0f);
        mValues[Matrix.MTRANS_Y] = Math.max(Math.min(mValues[Matrix.MTRANS_Y], maxTransY), 0f);
        matrix.setValues(mValues);
    }
}
