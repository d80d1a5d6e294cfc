package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's Chart (the library is not served by the registry): a view
 * that holds its data, its highlighted entries, its listeners, x axis, description and viewport.
 * Drawing is done by BarLineChartBase; markers are left to subclasses (drawMarkers).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator(this);
    protected DataRenderer mRenderer;
    protected final XAxis mXAxis = new XAxis();
    protected Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.";
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the data and drops the highlights.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Works the ranges out again after the data has changed.
     */
    public abstract void notifyDataSetChanged();

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setDescriptionCustom(int color, String text) {
        setDescriptionCustom(new int[]{color}, new String[]{text});
    }

    /**
     * The description becomes these texts in a row, each in the colour at its place (texts past
     * the colours take the last).
     */
    public void setDescriptionCustom(int[] colors, String[] texts) {
        mDescription.setCustom(colors, texts);
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Fixed offsets of the content area from the chart's edges, in pixels.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Kept for the callers; this stand-in does not carry a drag on after the finger is up.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = newValue;
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the entry that high points at; null, or a highlight of no entry, clears the
     * highlights. With callListener the value-selected listener is told which.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null ? null : getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /**
     * Highlights these, without telling the listener; null clears the highlights.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public boolean isDrawMarkersEnabled() {
        return true;
    }

    /**
     * Draws the markers of the highlighted entries; this chart has none of its own.
     */
    protected void drawMarkers(Canvas canvas) {
    }

    protected void drawNoData(Canvas canvas) {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(mXAxis.getTextSize() * 1.2f);
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    protected void drawDescription(Canvas canvas) {
        String[] texts = mDescription.getCustomTexts();
        if (!mDescription.isEnabled() || texts == null) {
            return;
        }
        int[] colors = mDescription.getCustomColors();
        MPPointF position = mDescription.getPosition();
        mDescPaint.setTextSize(mDescription.getTextSize());
        float x = mViewPortHandler.contentLeft() + (position == null ? mDescription.getXOffset() : position.x);
        float y = position == null ? mViewPortHandler.contentTop() + mDescription.getTextSize() : position.y;
        for (int i = 0; i < texts.length; i++) {
            mDescPaint.setColor(colors[Math.min(i, colors.length - 1)]);
            canvas.drawText(texts[i], x, y, mDescPaint);
            x += mDescPaint.measureText(texts[i] + "  ");
        }
    }
}
