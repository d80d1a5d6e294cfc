package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's Entry (the library is not served by the registry): one point,
 * with the index of its row (xIndex), its x and y values and any extra data. The renderers give
 * each entry the one-wide slot (x - 1, x] on the x axis (the stockChart code passes index + 0.99
 * as x); a y of NaN is a point with no value, drawn as nothing.
 */
public class Entry {
    private final int mXIndex;
    private final float mX;
    private final float mY;
    private final Object mData;

    public Entry(int xIndex, float x, float y) {
        this(xIndex, x, y, null);
    }

    public Entry(int xIndex, float x, float y, Object data) {
        mXIndex = xIndex;
        mX = x;
        mY = y;
        mData = data;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
