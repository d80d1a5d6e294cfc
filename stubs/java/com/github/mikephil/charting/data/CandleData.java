package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the chart library's CandleData (the library is not served by the registry).
 */
public class CandleData extends ChartData<CandleDataSet> {

    public CandleData(CandleDataSet... dataSets) {
        super(new ArrayList<CandleDataSet>(Arrays.asList(dataSets)));
    }
}
