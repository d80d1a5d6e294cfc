package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's BarEntry (the library is not served by the registry). A
 * number as data colours the bar: above 0 with the set's increasing colour, else with its
 * decreasing colour (see BarDataSet).
 */
public class BarEntry extends Entry {

    public BarEntry(int xIndex, float x, float y, Object data) {
        super(xIndex, x, y, data);
    }
}
