package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Stand-in for the chart library's BarLineChartBase (the library is not served by the registry):
 * a chart with an x axis and a left and a right y axis, zoomed and scrolled through the
 * viewport's touch matrix (by touch, zoom and moveViewToX). Each entry takes the slot
 * (x - 1, x], so the x axis starts one below the lowest x unless its minimum is set. With
 * auto-scaling the y axes span the visible entries only.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    private final ChartTouchListener mChartTouchListener = new ChartTouchListener(this);
    private final Paint mBorderPaint = new Paint();
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mAutoScaleMinMaxEnabled = false;
    /**
     * A moveViewToX that came before the chart had a size, done once it has one.
     */
    private Float mPendingMoveX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * In dp.
     */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /**
     * The entry under the touch point, as a highlight, or null.
     */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Zooms by the given factors around the point (x, y) of the chart, held within the viewport's
     * limits. The y factor counts only where y scaling is enabled.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
        // The y factor is dropped here when y scaling is off; the library's zoom applies both
        // factors and checks y scaling only for touch gestures.
        matrix.postScale(scaleX, mScaleYEnabled ? scaleY : 1f,
                x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentBottom());
        mViewPortHandler.refresh(matrix, this, true);
    }

    /**
     * Scrolls so that xValue is at the content's left edge, as far as the data reaches.
     */
    public void moveViewToX(float xValue) {
        // A chart that already has a size scrolls at once, before this method returns; the library
        // posts the move to run later, even when the chart has a size.
        if (mViewPortHandler.contentWidth() <= 0f) {
            mPendingMoveX = xValue;
            return;
        }
        calculate();
        float[] pts = {xValue, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
        matrix.postTranslate(mViewPortHandler.contentLeft() - pts[0], 0f);
        mViewPortHandler.refresh(matrix, this, true);
    }

    public float getLowestVisibleX() {
        calculate();
        return Math.max(mXAxis.mAxisMinimum, xValueAt(mViewPortHandler.contentLeft()));
    }

    public float getHighestVisibleX() {
        calculate();
        return Math.min(mXAxis.mAxisMaximum, xValueAt(mViewPortHandler.contentRight()));
    }

    protected float xValueAt(float pixelX) {
        if (mViewPortHandler.contentWidth() <= 0f) {
            return mXAxis.mAxisMinimum;
        }
        float[] pts = {pixelX, 0f};
        mLeftAxisTransformer.pixelsToValue(pts);
        return pts[0];
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calculate();
    }

    /**
     * Works out the axes' ranges from the data and the value-to-pixel matrices from them.
     */
    protected void calculate() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin() - 1f, mData.getXMax());
        prepareMatrices();
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.contentWidth() > 0f) {
            mData.calcMinMaxY(xValueAt(mViewPortHandler.contentLeft()), xValueAt(mViewPortHandler.contentRight()));
        } else {
            mData.calcMinMaxY(-Float.MAX_VALUE, Float.MAX_VALUE);
        }
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        prepareMatrices();
    }

    private void prepareMatrices() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculate();
        if (mPendingMoveX != null) {
            float xValue = mPendingMoveX;
            mPendingMoveX = null;
            moveViewToX(xValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mData != null && mChartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        calculate();
        if (mDrawBorders) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }
}
