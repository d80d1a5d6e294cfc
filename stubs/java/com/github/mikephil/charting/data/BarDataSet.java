package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/**
 * Stand-in for the chart library's BarDataSet (the library is not served by the registry): bars
 * from 0 to each value, coloured by the entry's data: a number above 0 takes the increasing
 * colour and style, any other number the decreasing ones, no number the neutral colour.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private int mIncreasingColor;
    private int mDecreasingColor;
    private int mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        mIncreasingColor = mDecreasingColor = mNeutralColor = getColor();
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public int getNeutralColor() {
        return mNeutralColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }
}
