/*
 * Replaces CombinedChart's marker drawing with three labels for the highlighted row, all taken
 * from the KLineTokenDataManage passed to setMarker. setMarker must be called first; until then
 * drawMarkers draws nothing.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.stockChart.data.KLineTokenDataManage;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

/**
 * The K-line's main chart: candles or the time line with their averages; a highlighted row shows
 * its close at the left, its change at the right and its time under the chart.
 */
public class CandleCombinedChartToken extends CombinedChart {
    private LeftMarkerView markerLeft;
    private KRightMarkerView markerRight;
    private BarBottomMarkerView markerBottom;
    private KLineTokenDataManage kLineData;

    public CandleCombinedChartToken(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarker(LeftMarkerView markerLeft, KRightMarkerView markerRight, BarBottomMarkerView markerBottom, KLineTokenDataManage kLineData) {
        this.markerLeft = markerLeft;
        this.markerRight = markerRight;
        this.markerBottom = markerBottom;
        this.kLineData = kLineData;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (!valuesToHighlight() || kLineData == null) {
            return;
        }
        ArrayList<KLineDataModel> rows = kLineData.getKLineDatas();
        // The first highlight's x value, truncated to a row index; an out-of-range index draws
        // nothing.
        int index = (int) mIndicesToHighlight[0].getX();
        if (index < 0 || index >= rows.size()) {
            return;
        }
        KLineDataModel row = rows.get(index);
        // The x value is shifted by the manager's offset minus half a unit before conversion;
        // pos[1] becomes the close's pixel height, which centres the left and right labels, and
        // pos[0] centres the bottom label.
        float[] pos = {index + kLineData.getOffSet() - 0.5f, (float) row.getClose()};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pos);
        markerLeft.setData(row.getClose());
        markerLeft.draw(canvas, mViewPortHandler.contentLeft(), pos[1] - markerLeft.getHeight() / 2f);
        // Change from the previous row's close; row 0 subtracts its own close and so shows 0. For
        // example, closes of 10.0 at row 3 and 10.5 at row 4 give 0.5 at row 4.
        markerRight.setData(row.getClose() - rows.get(index > 0 ? index - 1 : index).getClose());
        markerRight.draw(canvas, mViewPortHandler.contentRight() - markerRight.getWidth(), pos[1] - markerRight.getHeight() / 2f);
        // getxVals must have an entry for every row index, or this get throws.
        markerBottom.setData(kLineData.getxVals().get(index));
        markerBottom.draw(canvas, pos[0] - markerBottom.getWidth() / 2f, mViewPortHandler.contentBottom());
    }
}
