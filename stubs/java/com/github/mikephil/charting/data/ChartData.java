package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's ChartData (the library is not served by the registry): data
 * sets and their joint ranges, y for each axis. An axis with no values of its own takes the
 * other's range; with no values at all the y range is 0.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    private float mXMin, mXMax;
    private float mLeftYMin, mLeftYMax, mRightYMin, mRightYMax;

    public ChartData() {
        this(new ArrayList<T>());
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /**
     * Works the ranges out again from the sets' entries.
     */
    public void notifyDataChanged() {
        for (T set : mDataSets) {
            set.calcMinMax();
        }
        calcMinMax();
    }

    /**
     * Works out the y ranges over the entries whose slots reach into [fromX, toX].
     */
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) {
            set.calcMinMaxY(fromX, toX);
        }
        calcMinMax();
    }

    private void calcMinMax() {
        mXMin = mLeftYMin = mRightYMin = Float.MAX_VALUE;
        mXMax = mLeftYMax = mRightYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftYMin = Math.min(mLeftYMin, set.getYMin());
                mLeftYMax = Math.max(mLeftYMax, set.getYMax());
            } else {
                mRightYMin = Math.min(mRightYMin, set.getYMin());
                mRightYMax = Math.max(mRightYMax, set.getYMax());
            }
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        float min = axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin;
        if (min == Float.MAX_VALUE) {
            min = axis == YAxis.AxisDependency.LEFT ? mRightYMin : mLeftYMin;
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax;
        if (max == -Float.MAX_VALUE) {
            max = axis == YAxis.AxisDependency.LEFT ? mRightYMax : mLeftYMax;
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
