package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's XAxisRenderer (the library is not served by the registry):
 * works out the labels of the visible x range and draws them, centred on their values, under the
 * content (over it for XAxisPosition.TOP).
 */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] range = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mTrans.pixelsToValue(range);
        mXAxis.computeEntries(range[0], range[2]);
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Every position other than TOP, including BOTH_SIDED and the INSIDE positions, puts the
        // labels under the content; the library draws those positions on both sides or inside the
        // content.
        float pos = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.getTextSize();
        drawLabels(c, pos, new MPPointF(0.5f, 0f));
    }

    /**
     * Draws the labels of the axis's entries at the baseline pos.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (x < left || x > right) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i / 2);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mAxisLabelPaint.measureText(label) / 2f;
                x = Math.min(Math.max(x, left + half), right - half);
            }
            c.drawText(label, x, pos, mAxisLabelPaint);
        }
    }
}
