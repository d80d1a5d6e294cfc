package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/**
 * Stand-in for the chart library's CandleDataSet (the library is not served by the registry):
 * candles whose colour and style follow open against close (higher close: increasing, lower:
 * decreasing, equal: neutral), with their shadows from low to high. Its values span low to high.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private int mIncreasingColor;
    private int mDecreasingColor;
    private int mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private boolean mShadowColorSameAsCandle = false;
    private boolean mShowCandleBar = true;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
        mIncreasingColor = mDecreasingColor = mNeutralColor = getColor();
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public int getNeutralColor() {
        return mNeutralColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    /**
     * Otherwise the shadows take the set's colour.
     */
    public void setShadowColorSameAsCandle(boolean shadowColorSameAsCandle) {
        mShadowColorSameAsCandle = shadowColorSameAsCandle;
    }

    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    /**
     * Without the bar only the shadows are drawn.
     */
    public void setShowCandleBar(boolean showCandleBar) {
        mShowCandleBar = showCandleBar;
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }
}
