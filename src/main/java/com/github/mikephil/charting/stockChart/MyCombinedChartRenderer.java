/*
 * Adds no drawing of its own, so K-line charts render exactly as the library's
 * CombinedChartRenderer draws them.
 */
package com.github.mikephil.charting.stockChart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The renderer of the K-line's charts: the chart library's combined renderer.
 */
public class MyCombinedChartRenderer extends CombinedChartRenderer {

    /**
     * Takes the same three arguments as the superclass constructor and passes them on unchanged,
     * keeping no state of its own.
     */
    public MyCombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
