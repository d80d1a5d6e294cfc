/*
 * Unlike the library, where ChartTouchListener is abstract and a subclass handles a bar-line
 * chart's touches, this class does the touch handling itself.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Stand-in for the chart library's ChartTouchListener (the library is not served by the
 * registry): the touch handling of a BarLineChartBase. One finger drags the chart (when drag is
 * enabled), two fingers zoom it along x; a tap or a long press highlights the entry under the
 * finger, or nothing, and tells the value-selected listener. Each gesture is reported to the
 * chart's OnChartGestureListener. A fling does not carry the chart on.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, LONG_PRESS, SINGLE_TAP, DOUBLE_TAP, FLING
    }

    private final BarLineChartBase<?> mChart;
    private final GestureDetector mGestureDetector;
    private final float mTouchSlop;
    private final Matrix mSavedMatrix = new Matrix();
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private ChartGesture mTouchMode = ChartGesture.NONE;
    private float mStartX, mStartY, mSavedXDist;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                mTouchMode = ChartGesture.NONE;
                mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mStartX = event.getX();
                mStartY = event.getY();
                if (l != null) {
                    l.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zooming lasts until every finger is up.
                mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                mTouchMode = ChartGesture.X_ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag here starts only once the finger has moved more than the touch slop along
                // x, whatever the y movement; the library measures the finger's distance in both
                // directions.
                if (mTouchMode == ChartGesture.X_ZOOM) {
                    if (event.getPointerCount() >= 2 && mSavedXDist > 0) {
                        float scale = Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist;
                        float pivot = (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().contentLeft();
                        Matrix matrix = new Matrix(mSavedMatrix);
                        matrix.postScale(scale, 1f, pivot, 0f);
                        mChart.getViewPortHandler().refresh(matrix, mChart, true);
                        mLastGesture = ChartGesture.X_ZOOM;
                        if (l != null) {
                            l.onChartScale(event, scale, 1f);
                        }
                    }
                } else if (mTouchMode == ChartGesture.DRAG
                        || (mChart.isDragEnabled() && Math.abs(event.getX() - mStartX) > mTouchSlop)) {
                    mTouchMode = ChartGesture.DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    if (v.getParent() != null) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float dX = event.getX() - mStartX;
                    float dY = event.getY() - mStartY;
                    Matrix matrix = new Matrix(mSavedMatrix);
                    matrix.postTranslate(dX, dY);
                    mChart.getViewPortHandler().refresh(matrix, mChart, true);
                    if (l != null) {
                        l.onChartTranslate(event, dX, dY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = ChartGesture.NONE;
                if (l != null) {
                    l.onChartGestureEnd(event, mLastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // This highlights on every tap, while the library skips the highlight when highlighting
        // per tap is turned off.
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        mChart.highlightValue(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), true);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
        mChart.highlightValue(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), true);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        if (mChart.isDoubleTapToZoomEnabled()) {
            // Only x is zoomed here; the library also zooms y by 1.4 when y scaling is enabled.
            mChart.zoom(1.4f, 1f, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
