package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the chart library's IDataSet (the library is not served by the registry): a
 * labelled series of entries in x order, with its value ranges and how it is drawn and
 * highlighted.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The entry whose slot (x - 1, x] holds xValue, or null.
     */
    T getEntryForXValue(float xValue);

    /**
     * Adds the entry at its place in x order.
     */
    void addEntry(T e);

    void removeEntryByXValue(float xValue);

    /**
     * Works out the x range and the y range over all entries.
     */
    void calcMinMax();

    /**
     * Works out the y range over the entries whose slots reach into [fromX, toX].
     */
    void calcMinMaxY(float fromX, float toX);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    boolean isHighlightEnabled();

    int getHighLightColor();

    boolean isDrawHorizontalHighlightIndicatorEnabled();
}
