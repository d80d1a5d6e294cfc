package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.mikephil.charting.stockChart.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.data.KLineTokenDataManage;

/**
 * What the K-line views share: the decimals of their prices, the orientation, the main chart's
 * gesture listener and the listener of highlighted rows.
 */
public class BaseView extends LinearLayout {
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int precision = 2;
    protected boolean landscape = false;
    protected CoupleChartGestureListener gestureListenerCandle;
    protected OnHighlightValueSelectedListener mHighlightValueSelectedListener;

    public interface OnHighlightValueSelectedListener {
        void onKHighlightValueListener(KLineTokenDataManage data, int index, boolean highlighted);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
