/*
 * Extends the x-axis renderer with its own references to the axis and chart, and maps the axis
 * label entries to pixel positions using the inherited transformer.
 */
package com.github.mikephil.charting.stockChart;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class KXAxisRenderer extends XAxisRenderer {
    /**
     * XAxis object whose entries are used for the label positions.
     */
    protected XAxis mXAxis;
    private final BarLineChartBase mChart;

    public KXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
        mChart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Each entry takes two slots, an x then a y, and the y slots stay 0.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // When centering is on, x comes from the centered entries. Example: mEntryCount 3
            // gives six slots, with entries 0 to 2 in slots 0, 2 and 4.
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }
        // Converts the value pairs to screen pixels in place.
        mTrans.pointValuesToPixel(positions);
    }
}
