package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for the chart library's LineDataSet (the library is not served by the registry): a
 * line through the middle of each entry's slot, broken where a value is missing, and filled
 * below it when asked. Circles, the dash marker, the day type and the "often" line are kept for
 * the callers and not drawn.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = Utils.convertDpToPixel(1f);
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleDashMarker = false;
    private int mTimeDayType;
    private boolean mOftenLineEnabled = false;
    private int mOftenColor;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * In dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircleDashMarker(boolean enabled) {
        mDrawCircleDashMarker = enabled;
    }

    public void setTimeDayType(int timeDayType) {
        mTimeDayType = timeDayType;
    }

    public void setOftenLineEnabled(boolean enabled) {
        mOftenLineEnabled = enabled;
    }

    public void setOftenColor(int color) {
        mOftenColor = color;
    }
}
