package com.github.mikephil.charting.stockChart.enums;

/**
 * How a chart's markers show the time of a row.
 */
public enum TimeType {
    TIME_DATE
}
