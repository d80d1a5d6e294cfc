package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import java.util.List;

/**
 * Stand-in for the chart library's CombinedChart (the library is not served by the registry): a
 * chart of line, bar, scatter and candle data together (CombinedData).
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
        initRenderer();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRenderer();
    }

    /**
     * Installs the renderer of the data; called from the constructors, so a subclass that installs
     * its own can use only the fields of this class and its bases.
     */
    public void initRenderer() {
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        return mData == null ? null : mData.getEntryForHighlight(highlight);
    }

    /**
     * The entry with a value at the touched x, in the first data set (in data order) that can be
     * highlighted.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        calculate();
        float xValue = xValueAt(x);
        List<ChartData<?>> all = mData.getAllData();
        for (int i = 0; i < all.size(); i++) {
            List<? extends IDataSet<? extends Entry>> sets = all.get(i).getDataSets();
            for (int j = 0; j < sets.size(); j++) {
                IDataSet<? extends Entry> set = sets.get(j);
                Entry e = set.isHighlightEnabled() ? set.getEntryForXValue(xValue) : null;
                if (e != null && !Float.isNaN(e.getY())) {
                    Highlight highlight = new Highlight(e.getX(), j, -1);
                    highlight.setDataIndex(i);
                    return highlight;
                }
            }
        }
        return null;
    }
}
