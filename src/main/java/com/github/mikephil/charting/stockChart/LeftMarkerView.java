/*
 * Turns a raw double into price text for the String setData that BarBottomMarkerView provides, so
 * every price shows the same number of decimals.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;

import com.github.mikephil.charting.utils.NumberUtils;

/**
 * The highlighted row's close, at the chart's left edge.
 */
public class LeftMarkerView extends BarBottomMarkerView {
    private int precision;

    public LeftMarkerView(Context context, int layoutResource, int precision) {
        super(context, layoutResource);
        this.precision = precision;
    }

    /**
     * NumberUtils.keepPrecision rounds half up, so with precision 2, 3.456 shows as 3.46 and 3 as
     * 3.00.
     */
    public void setData(double price) {
        setData(NumberUtils.keepPrecision(price, precision));
    }
}
