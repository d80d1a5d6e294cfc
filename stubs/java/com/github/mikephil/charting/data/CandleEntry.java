package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's CandleEntry (the library is not served by the registry): a
 * candle's high, low, open and close; its y is the middle of high and low.
 */
public class CandleEntry extends Entry {
    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float x, float shadowH, float shadowL, float open, float close) {
        super(xIndex, x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
