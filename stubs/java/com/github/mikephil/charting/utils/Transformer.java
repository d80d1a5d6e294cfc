package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Stand-in for the chart library's Transformer (the library is not served by the registry):
 * turns chart values into pixels and back, through the value matrix (axis ranges onto the
 * content size), the viewport's touch matrix and the offset matrix (onto the content's corner).
 */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(mViewPortHandler.contentWidth() / deltaX, -mViewPortHandler.contentHeight() / deltaY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    /**
     * Converts (x, y) value pairs to pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /**
     * Converts (x, y) pixel pairs to values in place.
     */
    public void pixelsToValue(float[] pixels) {
        Matrix inverse = new Matrix();
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(inverse);
        inverse.mapPoints(pixels);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pixels);
    }
}
