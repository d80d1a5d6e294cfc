package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's DataSet (the library is not served by the registry): the
 * entries (the caller's list itself, so the caller's later changes show after the chart's
 * notifyDataSetChanged), their ranges and the settings all kinds of set share. Values are not
 * written on the chart; the value, empty-count and precision settings are kept for the callers.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(36, 133, 189);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawHorizontalHighlightIndicator = true;
    private boolean mDrawValues = true;
    private float mValueTextSize = Utils.convertDpToPixel(17f);
    private int mEmptyCount;
    private int mPrecision = 2;
    private float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue) {
        // Returns only an entry whose slot (x - 1, x] holds xValue, else null, so
        // removeEntryByXValue drops nothing for an x between slots; the library's DataSet instead
        // returns the entry closest to xValue.
        for (T e : mValues) {
            if (e.getX() >= xValue) {
                return e.getX() - 1f < xValue ? e : null;
            }
        }
        return null;
    }

    @Override
    public void addEntry(T e) {
        // Inserts after the last entry whose x is not greater, so the list stays sorted by x; the
        // library's addEntry appends at the end and leaves sorting to addEntryOrdered.
        int i = mValues.size();
        while (i > 0 && mValues.get(i - 1).getX() > e.getX()) {
            i--;
        }
        mValues.add(i, e);
        calcMinMax();
    }

    @Override
    public void removeEntryByXValue(float xValue) {
        T e = getEntryForXValue(xValue);
        if (e != null) {
            mValues.remove(e);
            calcMinMax();
        }
    }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
        calcMinMaxY(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            float low = entryLow(e);
            float high = entryHigh(e);
            if (e.getX() >= fromX && e.getX() - 1f <= toX && !Float.isNaN(low) && !Float.isNaN(high)) {
                mYMin = Math.min(mYMin, low);
                mYMax = Math.max(mYMax, high);
            }
        }
    }

    /**
     * The lowest value that the entry draws.
     */
    protected float entryLow(T e) {
        return e.getY();
    }

    /**
     * The highest value that the entry draws.
     */
    protected float entryHigh(T e) {
        return e.getY();
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    @Override
    public boolean isDrawHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    /**
     * The number of trailing entries that hold no value.
     */
    public void setEmptyCount(int emptyCount) {
        mEmptyCount = emptyCount;
    }

    /**
     * The decimals of the set's values.
     */
    public void setPrecision(int precision) {
        mPrecision = precision;
    }
}
