package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the chart library's Highlight (the library is not served by the registry): which
 * entry is highlighted: its x value, the data set's index, and in a CombinedData the index of the
 * data that holds the set (-1 until set).
 */
public class Highlight {
    private final float mX;
    private final int mDataSetIndex;
    private final int mStackIndex;
    private int mDataIndex = -1;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }
}
