package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's MPPointF (the library is not served by the registry): a point.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
