package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's CombinedData (the library is not served by the registry): one
 * line, bar, scatter and candle data each, any of them absent. The data present are numbered in
 * that order (a Highlight's data index), an empty one counting as present; the sets of all of
 * them make this data's sets.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;
    private CandleData mCandleData;

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        for (ChartData<?> data : new ChartData<?>[]{mLineData, mBarData, mScatterData, mCandleData}) {
            if (data != null) {
                all.add(data);
            }
        }
        return all;
    }

    public ChartData<?> getDataByIndex(int index) {
        List<ChartData<?>> all = getAllData();
        return index < 0 || index >= all.size() ? null : all.get(index);
    }

    /**
     * Drops every data; the data sets' own lists stay as they are.
     */
    public void clearValues() {
        mLineData = null;
        mBarData = null;
        mScatterData = null;
        mCandleData = null;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        for (ChartData<?> data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
        super.notifyDataChanged();
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?> data = getDataByIndex(highlight.getDataIndex());
        IDataSet<? extends Entry> set = data == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX());
    }
}
