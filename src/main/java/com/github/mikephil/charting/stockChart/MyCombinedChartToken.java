/*
 * A combined chart that installs MyCombinedChartRenderer and stores a bottom marker view, a K-line
 * data manager and a time type set together through setMarker. The time type defaults to
 * TIME_DATE. It overrides marker drawing without calling the base version.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.stockChart.data.KLineTokenDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;

public class MyCombinedChartToken extends CombinedChart {
    private TimeType timeType = TimeType.TIME_DATE;

    private BarBottomMarkerView markerBottom;
    private KLineTokenDataManage kLineData;

    public MyCombinedChartToken(Context context) {
        super(context);
    }

    public MyCombinedChartToken(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChartToken(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initRenderer() {


        // Builds the renderer from this chart's animator and viewport handler, replacing the
        // standard combined renderer.
        mRenderer = new MyCombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * 设置底部标记视图、数据及时间类型
     */
    public void setMarker(BarBottomMarkerView markerBottom, KLineTokenDataManage manage, TimeType timeType) {
        this.markerBottom = markerBottom;
        this.kLineData = manage;
        this.timeType = timeType;
    }


    @Override
    protected void drawMarkers(Canvas canvas) {
        // Returns early when markers are enabled and nothing is highlighted. Since super is never
        // called, no base-class markers are drawn in any case.
        if (isDrawMarkersEnabled() && !valuesToHighlight()) {
            return;
        }
    }
}
