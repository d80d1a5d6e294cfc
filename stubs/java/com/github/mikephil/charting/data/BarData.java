package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the chart library's BarData (the library is not served by the registry).
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(new ArrayList<BarDataSet>(Arrays.asList(dataSets)));
    }
}
