package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's CombinedChartRenderer (the library is not served by the
 * registry). Not the library's renderer: it draws the data sets in the plainest way, bars, then
 * candles, lines and scatter points, each entry in its slot (x - 1, x] with y scaled by the
 * animator's phase, and a highlight as a vertical line (plus a horizontal one where the set asks).
 */
public class CombinedChartRenderer extends DataRenderer {
    protected final CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Data is drawn in the fixed order bars, candles, lines, scatter, and bubble data is left out;
     * the library follows the chart's draw order, which by default is bars, bubbles, lines,
     * candles, then scatter.
     */
    @Override
    public void drawData(Canvas c) {
        CombinedData data = mChart.getData();
        if (data.getBarData() != null) {
            for (BarDataSet set : data.getBarData().getDataSets()) {
                drawBars(c, set);
            }
        }
        if (data.getCandleData() != null) {
            for (CandleDataSet set : data.getCandleData().getDataSets()) {
                drawCandles(c, set);
            }
        }
        if (data.getLineData() != null) {
            for (ILineDataSet set : data.getLineData().getDataSets()) {
                drawLine(c, set);
            }
        }
        if (data.getScatterData() != null) {
            for (IScatterDataSet set : data.getScatterData().getDataSets()) {
                drawScatter(c, set);
            }
        }
    }

    private float[] toPixels(IDataSet<?> set, float... values) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        trans.pointValuesToPixel(values);
        return values;
    }

    protected void drawBars(Canvas c, BarDataSet set) {
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) {
                continue;
            }
            // The bar fills x - 0.9 to x - 0.1 in value units, whereas the library centres each
            // bar on x and uses the bar data's bar width.
            float[] p = toPixels(set, e.getX() - 0.9f, e.getY() * phase, e.getX() - 0.1f, 0f);
            if (e.getData() instanceof Number) {
                boolean increasing = ((Number) e.getData()).doubleValue() > 0;
                mRenderPaint.setColor(increasing ? set.getIncreasingColor() : set.getDecreasingColor());
                mRenderPaint.setStyle(increasing ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
            } else {
                mRenderPaint.setColor(set.getNeutralColor());
                mRenderPaint.setStyle(Paint.Style.FILL);
            }
            mRenderPaint.setStrokeWidth(1f);
            c.drawRect(p[0], Math.min(p[1], p[3]), p[2], Math.max(p[1], p[3]), mRenderPaint);
        }
    }

    protected void drawCandles(Canvas c, CandleDataSet set) {
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getOpen()) || Float.isNaN(e.getClose())) {
                continue;
            }
            float[] p = toPixels(set, e.getX() - 0.5f, e.getHigh() * phase, e.getX() - 0.5f, e.getLow() * phase,
                    e.getX() - 0.9f, e.getOpen() * phase, e.getX() - 0.1f, e.getClose() * phase);
            int color = set.getNeutralColor();
            Paint.Style style = Paint.Style.FILL;
            if (e.getOpen() > e.getClose()) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else if (e.getOpen() < e.getClose()) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            }
            mRenderPaint.setStrokeWidth(1f);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor());
            c.drawLine(p[0], p[1], p[2], p[3], mRenderPaint);
            if (set.getShowCandleBar()) {
                float top = Math.min(p[5], p[7]);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(style);
                c.drawRect(p[4], top, p[6], Math.max(Math.max(p[5], p[7]), top + 1f), mRenderPaint);
            }
        }
    }

    protected void drawLine(Canvas c, ILineDataSet set) {
        float phase = mAnimator.getPhaseY();
        float bottom = mViewPortHandler.contentBottom();
        Path line = new Path();
        Path fill = new Path();
        boolean inRun = false;
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) {
                if (inRun) {
                    closeFill(fill, firstX, lastX, bottom);
                }
                inRun = false;
                continue;
            }
            // Line points sit at x - 0.5, the middle of the slot, while the library places them at
            // x.
            float[] p = toPixels(set, e.getX() - 0.5f, e.getY() * phase);
            if (inRun) {
                line.lineTo(p[0], p[1]);
                fill.lineTo(p[0], p[1]);
            } else {
                line.moveTo(p[0], p[1]);
                fill.moveTo(p[0], p[1]);
                firstX = p[0];
                inRun = true;
            }
            lastX = p[0];
        }
        if (inRun) {
            closeFill(fill, firstX, lastX, bottom);
        }
        if (set.isDrawFilledEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
    }

    private static void closeFill(Path fill, float firstX, float lastX, float bottom) {
        fill.lineTo(lastX, bottom);
        fill.lineTo(firstX, bottom);
        fill.close();
    }

    /**
     * Each point is drawn by the set's shape renderer; a set without one is not drawn.
     */
    protected void drawScatter(Canvas c, IScatterDataSet set) {
        IShapeRenderer shapeRenderer = set.getShapeRenderer();
        if (shapeRenderer == null) {
            return;
        }
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) {
                continue;
            }
            float[] p = toPixels(set, e.getX() - 1f, e.getY() * phase, e.getX(), e.getY() * phase);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            // The library passes the point's pixel centre, and its shape renderers size the shape
            // by the set's scatter shape size; here posX is the slot's left edge and the size
            // comes from the slot width.
            shapeRenderer.renderShape(c, set, mViewPortHandler, p[0], p[1], p[2] - p[0], mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        for (Highlight h : indices) {
            ChartData<?> highlighted = data.getDataByIndex(h.getDataIndex());
            IDataSet<?> set = highlighted == null ? null : highlighted.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null || !set.isHighlightEnabled() ? null : set.getEntryForXValue(h.getX());
            if (e == null || Float.isNaN(e.getY())) {
                continue;
            }
            float y = e instanceof CandleEntry ? ((CandleEntry) e).getClose() : e.getY();
            float[] p = toPixels(set, e.getX() - 0.5f, y * mAnimator.getPhaseY());
            mHighlightPaint.setColor(set.getHighLightColor());
            // Bars also get only these lines here, while the library highlights a bar by redrawing
            // it in the highlight colour.
            c.drawLine(p[0], mViewPortHandler.contentTop(), p[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            if (set.isDrawHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mHighlightPaint);
            }
        }
    }
}
