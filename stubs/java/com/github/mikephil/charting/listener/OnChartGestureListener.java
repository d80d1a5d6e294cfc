package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Stand-in for the chart library's OnChartGestureListener (the library is not served by the
 * registry): told of the chart's touch gestures, after the chart has acted on them.
 */
public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /**
     * dX and dY: how far the finger has moved since it went down.
     */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
