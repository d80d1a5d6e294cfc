package com.github.mikephil.charting.stockChart;

import android.content.Context;

import com.github.mikephil.charting.utils.NumberUtils;

/**
 * The highlighted row's change against the row before, at the chart's right edge.
 */
public class KRightMarkerView extends BarBottomMarkerView {
    private int precision;

    public KRightMarkerView(Context context, int layoutResource, int precision) {
        super(context, layoutResource);
        this.precision = precision;
    }

    public void setData(double change) {
        setData((change > 0 ? "+" : "") + NumberUtils.keepPrecision(change, precision));
    }
}
