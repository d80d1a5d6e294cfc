package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/**
 * Stand-in for the chart library's AxisBase (the library is not served by the registry): an
 * axis's range (from the data, or fixed by setAxisMinimum/setAxisMaximum), its label values
 * (mEntries) and label texts, and how its grid, line and labels look.
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private DashPathEffect mGridDashPathEffect;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;

    public float[] mEntries = new float[]{};
    /**
     * No caller turns label centring on (isCenterAxisLabelsEnabled), so these stay empty.
     */
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * Kept for the callers; this stand-in draws no limit lines.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    /**
     * With force, exactly count labels evenly from the axis minimum to its maximum; without, about
     * count labels on round values.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return false;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        return mAxisValueFormatter == null ? String.valueOf(value) : mAxisValueFormatter.getFormattedValue(value, this);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Sets the range from the data's, where no end is fixed. An empty range is widened by 1 each
     * way.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Works out the label values between min and max (see setLabelCount).
     */
    public void computeEntries(float min, float max) {
        double range = max - min;
        if (mLabelCount <= 0 || !(range > 0) || Double.isInfinite(range)) {
            mEntries = new float[]{};
        } else if (mForceLabels) {
            mEntries = new float[mLabelCount];
            double step = range / Math.max(1, mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = (float) (min + i * step);
            }
        } else {
            // The smallest of 1, 2, 5 and 10 times a power of ten that is at least range / count.
            double raw = range / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double interval = magnitude;
            for (double factor : new double[]{2, 5, 10}) {
                if (interval < raw) {
                    interval = factor * magnitude;
                }
            }
            double first = Math.ceil(min / interval) * interval;
            int count = Math.max(0, (int) Math.floor((max - first) / interval) + 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (first + i * interval);
            }
        }
        mEntryCount = mEntries.length;
    }
}
