/*
 * Builds a stock chart screen from one data manager (KLineTokenDataManage): a main chart, a volume
 * bar chart and optional indicator sub-charts stacked in one LinearLayout. The main chart shows
 * candles, or time and MA lines in minute mode. setDataToChart stores the manager and fills the
 * main and volume charts. On its first successful call only, it also sets the formatter, offsets,
 * markers, zoom limits and x range. It then makes sure the MACD sub-chart exists and posts a
 * delayed message whose handler turns on y auto-scaling and redraws. Sub-charts live in mCharts
 * keyed by their tag, and each added chart rebuilds the gesture listeners so dragging and
 * highlighting on any chart is mirrored on the others. updateText rewrites every chart's title for
 * the selected or last index, and addItemCombinedData rebuilds all datasets and zoom limits after
 * the data grows.
 */
package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.stockChart.BarBottomMarkerView;
import com.github.mikephil.charting.stockChart.CandleCombinedChartToken;
import com.github.mikephil.charting.stockChart.CoupleChartGestureListener;
import com.github.mikephil.charting.stockChart.KRightMarkerView;
import com.github.mikephil.charting.stockChart.LeftMarkerView;
import com.github.mikephil.charting.stockChart.MyCombinedChartToken;
import com.github.mikephil.charting.stockChart.data.KLineTokenDataManage;
import com.github.mikephil.charting.stockChart.enums.TimeType;
import com.github.mikephil.charting.utils.CommonUtil;
import com.github.mikephil.charting.utils.NumberUtils;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K线图主视图
 */
public class KLineTokenView extends BaseView {

    /**
     * Main chart. It is always index 0 in the arrays built by getChartToArray and is one of the
     * two charts refreshed by handler.
     */
    private CandleCombinedChartToken candleChart;

    /**
     * Volume chart taken from the inflated layout. It is also registered in mCharts under its tag,
     * so the loops over mCharts treat it like any added sub-chart.
     */
    private MyCombinedChartToken barChart;

    //放置蜡烛图的视图
    private RelativeLayout mCandleLayout;

    // X轴
    private XAxis xAxisK;
    /**
     * X axes of the main and volume charts. Only the main chart's x axis draws date labels; the
     * volume one hides them.
     */
    private XAxis xAxisBar;

    /**
     * On both charts only the right axis draws labels; initChart hides the left axes but keeps
     * them.
     */
    private YAxis axisLeftK, axisRightK;
    /**
     * Volume chart y axes. All three volume axes start at 0, so bars rise from the bottom.
     */
    private YAxis axisLeftBar, axisRightBar;

    /**
     * Single source for every chart, title and formatter. It is null until setDataToChart runs, so
     * updateText, addChart and the axis formatter need that call first.
     */
    private KLineTokenDataManage kLineData;

    /**
     * Charts coupled with the main chart, keyed by tag. The main chart itself is not in the map.
     * HashMap iteration order is not insertion order, so the slots after index 0 in
     * getChartToArray are not fixed.
     */
    private Map<String, MyCombinedChartToken> mCharts = new HashMap<>();

    /**
     * Receiver for load-more and rearmost events from every gesture listener. The callbacks read
     * this field when an event fires, so it may be set at any time.
     */
    private LoadMoreClick mMoreListener;

    //是否第一次加载
    private boolean isFirst = true;
    /**
     * Handles the message posted 100 ms after each setDataToChart call. It touches only the main
     * and volume charts; sub-charts turn on auto-scaling themselves in setCharData.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Auto min/max scaling makes the y range follow the entries currently visible rather
            // than the whole dataset.
            candleChart.setAutoScaleMinMaxEnabled(true);
            barChart.setAutoScaleMinMaxEnabled(true);
            candleChart.notifyDataSetChanged();
            barChart.notifyDataSetChanged();
            candleChart.invalidate();
            // animateY redraws barChart with a 1000 ms vertical animation, which is why only
            // candleChart gets an explicit invalidate.
            barChart.animateY(1000);
        }
    };
    /**
     * Horizontal viewport offset in px, set to 12dp on the first load. loadChar applies it to each
     * sub-chart so their plot areas line up with the main chart.
     */
    private float left_right = 0f; //左右偏移量
    /**
     * Initial x zoom factor taken from calMaxScale. It is applied to the main and volume charts on
     * the first load and to each new sub-chart in loadChar.
     */
    private float xScale = 0f;//可视范围放大倍数
    /**
     * True when the last setDataToChart type was "m1". It decides which datasets the main chart
     * holds and which data index a sub-chart highlight is mapped to on the main chart.
     */
    private boolean isMinute = false;//是否是分时
    protected int chartType1 = 1;

    private Context mContext;

    /**
     * X scale limits shared by all charts. They are set from the label count in setZoomOrScale and
     * setZoomOrScaleMore and shifted by setViewScale. The defaults only matter before the first
     * load.
     */
    private int mMinScale = 2;
    private int mMaxScale = 10;
    /**
     * Title color sets. zbColor is used for MACD, RSI and KDJ; mColorVol for volume, TRIX, OBV,
     * VR, SKDJ, ROC and StochRSI; mColorWR for CCI and WR; mColorDMI for DMI.
     */
    private int[] mColorMA;
    private int[] zbColor;
    private int[] mColorVol;
    private int[] mColorWR;
    private int[] mColorDMI;

    //判断Macd是否是第一次加载数据
    private boolean isFirstLoadMACD = true;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public KLineTokenView(Context context) {
        this(context, null);

    }
    /**
     * Inflates the layout into this view and looks up both charts. The charts stay unstyled and
     * without listeners until initChart is called.
     */
    public KLineTokenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_kline_token, this);
        candleChart = (CandleCombinedChartToken) findViewById(R.id.candleChart);
        mCandleLayout = findViewById(R.id.rl_candle_layout);
        // Tags let addChart's findViewWithTag and the tag switches find these charts. The volume
        // tag must match the "mavol_chart" cases in chartSwitch, setCharData and
        // bindingDeputyData.
        candleChart.setTag("K_line");
        barChart = (MyCombinedChartToken) findViewById(R.id.barchart);
        barChart.setTag("mavol_chart");
        // Registering the volume chart here makes mCharts non-empty, so the setEventListening call
        // in initChart builds listeners instead of returning early.
        mCharts.put("mavol_chart", barChart);
        // The order of each color array matches, by position, the strings passed to
        // setDescriptionCustom. mColorMA colors the title and MA5, MA10, MA20.
        mColorMA = new int[]{ContextCompat.getColor(context, R.color.color_333333),
                ContextCompat.getColor(context, R.color.color_2485bd),
                ContextCompat.getColor(context, R.color.color_ff4c94),
                ContextCompat.getColor(context, R.color.color_f5ad02)};
        // Three colors with no title slot, used for titles that are three values such as DIFF, DEA
        // and MACD.
        zbColor = new int[]{
                ContextCompat.getColor(context, R.color.color_2485bd),
                ContextCompat.getColor(context, R.color.color_ff4c94),
                ContextCompat.getColor(context, R.color.color_f5ad02)};
        // First color for the first string (the title, or the VOL value on the volume chart) and
        // the other two for the two values after it.
        mColorVol = new int[]{
                ContextCompat.getColor(context, R.color.color_666666),
                ContextCompat.getColor(context, R.color.color_2485bd),
                ContextCompat.getColor(context, R.color.color_ff4c94)};
        // Two colors, used for two values (WR10 and WR6) or for a title followed by one value
        // (CCI).
        mColorWR = new int[]{
                ContextCompat.getColor(context, R.color.color_2485bd),
                ContextCompat.getColor(context, R.color.color_ff4c94)};
        // Five colors: one for the DMI title and one each for PDI, MDI, ADX and ADXR.
        mColorDMI = new int[]{
                ContextCompat.getColor(context, R.color.color_666666),
                ContextCompat.getColor(context, R.color.color_2485bd),
                ContextCompat.getColor(context, R.color.color_ff4c94),
                ContextCompat.getColor(context, R.color.color_f5ad02),
                ContextCompat.getColor(context, R.color.color_ff4fff)
        };
    }

    /**
     * 初始化图表
     */
    public void initChart(boolean landscape) {
        // Stored for addChart, which sizes each new sub-chart by orientation, so initChart should
        // run before any sub-chart is added.
        this.landscape = landscape;
        // The main chart allows horizontal drag and zoom only. Y scaling is off, so the y range
        // comes from the data and the auto-scaling turned on later.
        candleChart.setDrawBorders(true);
        candleChart.setBorderWidth(0.7f);
        candleChart.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));
        candleChart.setDragEnabled(true);
        candleChart.setScaleYEnabled(false);
        candleChart.setHardwareAccelerationEnabled(true);
        candleChart.getLegend().setEnabled(false);
        candleChart.setDragDecelerationEnabled(true);
        // A friction of 0.6 lets a fling keep sliding for a short while after release; a value
        // nearer 1 slides longer.
        candleChart.setDragDecelerationFrictionCoef(0.6f);
        candleChart.setDoubleTapToZoomEnabled(false);
        candleChart.setNoDataText(getResources().getString(R.string.loading));

        // The volume chart gets the same interaction settings, so a gesture copied between the
        // coupled charts moves both the same way.
        barChart.setDrawBorders(true);
        barChart.setBorderWidth(0.7f);
        barChart.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));
        barChart.setDragEnabled(true);
        barChart.setScaleYEnabled(false);
        barChart.setHardwareAccelerationEnabled(true);
        barChart.getLegend().setEnabled(false);
        barChart.setDragDecelerationEnabled(true);
        barChart.setDragDecelerationFrictionCoef(0.6f);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setNoDataText(getResources().getString(R.string.loading));

        xAxisK = candleChart.getXAxis();
        xAxisK.setDrawLabels(true);
        // About four x labels, not forced to fixed positions. Their text comes from the index
        // formatter set on the first setDataToChart.
        xAxisK.setLabelCount(4, false);
        xAxisK.setDrawGridLines(false);
        xAxisK.setDrawAxisLine(false);
        xAxisK.setGridLineWidth(0.6f);
        xAxisK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisK.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisK.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps the first and last date labels from being cut at the chart edges.
        xAxisK.setAvoidFirstLastClipping(true);
        xAxisK.setDrawLimitLinesBehindData(true);
        //
        axisLeftK = candleChart.getAxisLeft();
        // The left axis is kept only for its scale and draws nothing.
        axisLeftK.setDrawGridLines(false);
        axisLeftK.setDrawAxisLine(false);
        axisLeftK.setDrawLabels(false);
        //
        axisRightK = candleChart.getAxisRight();
        axisRightK.setDrawGridLines(true);
        axisRightK.setDrawAxisLine(true);
        axisRightK.setDrawLabels(true);
        // Four forced labels are spread evenly from the axis minimum to its maximum, whatever the
        // data values are.
        axisRightK.setLabelCount(4, true);
        // Dashed grid lines: 4dp dash, 3dp gap, phase 0, converted to px.
        axisRightK.enableGridDashedLine(CommonUtil.dip2px(mContext,4), CommonUtil.dip2px(mContext,3), 0);
        axisRightK.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        axisRightK.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        axisRightK.setGridLineWidth(0.6f);
        axisRightK.setValueLineInside(true);
        axisRightK.setDrawTopBottomGridLine(false);
        axisRightK.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置y轴，数值保留小数点后几位
        axisRightK.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // precision is read each time a label is drawn, so setPrecision in setDataToChart
                // changes these labels without replacing the formatter.
                return NumberUtils.keepPrecisionR(value, precision);
            }
        });

        //
        xAxisBar = barChart.getXAxis();
        // Volume x axis draws no labels or lines; only the main chart shows dates.
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setDrawAxisLine(false);
        xAxisBar.setDrawLabels(false);
        xAxisBar.setLabelCount(4, false);
        xAxisBar.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBar.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxisBar.setGridLineWidth(0.6f);
        xAxisBar.setAvoidFirstLastClipping(true);
        xAxisBar.setDrawLimitLinesBehindData(true);
        // X axis minimum of 0 keeps the first bar at the left edge, in step with the data starting
        // at 0.
        xAxisBar.setAxisMinimum(0);
        //
        axisLeftBar = barChart.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setDrawLabels(false);
        axisLeftBar.setAxisMinimum(0f);
        //
        axisRightBar = barChart.getAxisRight();
        axisRightBar.setDrawLabels(true);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);
        axisRightBar.setAxisMinimum(0f);
        axisRightBar.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        // Two forced labels mark the bottom (0) and the top of the volume range.
        axisRightBar.setLabelCount(2, true);
        axisRightBar.setValueLineInside(true);
        axisRightBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //y轴数值的精度修改为0.01
        axisRightBar.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return NumberUtils.keepPrecision(value, 2);
            }
        });

        // Height of one capital letter in mPaint. The descriptions are positioned relative to it.
        int textHeight = Utils.calcTextHeight(mPaint, "A");
        //设置皮肤Description
        //成交量
        Description description = barChart.getDescription();
        // Placeholder volume title (zero volume) shown until updateText runs with real data.
        barChart.setDescriptionCustom(ContextCompat.getColor(mContext, R.color.label_text), "成交量：0手");
        // The volume title sits textHeight plus 10dp down; the main chart uses 15dp below.
        description.setPosition(-textHeight, textHeight + CommonUtil.dip2px(mContext, 10));
        description.setTextSize(9);
        barChart.setDescription(description);
        //均线Description
        Description candleDescription = candleChart.getDescription();
        candleDescription.setPosition(-textHeight, textHeight + CommonUtil.dip2px(mContext, 15));
        candleDescription.setTextSize(9);
        candleChart.setDescription(candleDescription);

        // Heights depend on orientation: in landscape 170dp main and 80dp volume, in portrait
        // 270dp and 100dp.
        ViewGroup.LayoutParams layoutParams = candleChart.getLayoutParams();
        layoutParams.height = landscape ? CommonUtil.dip2px(mContext, 170) : CommonUtil.dip2px(mContext, 270);
        candleChart.setLayoutParams(layoutParams);

        mCandleLayout.getLayoutParams().height = landscape ? CommonUtil.dip2px(mContext, 170) : CommonUtil.dip2px(mContext, 270);
        mCandleLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = barChart.getLayoutParams();
        params.height = landscape ? CommonUtil.dip2px(mContext, 80) : CommonUtil.dip2px(mContext, 100);
        barChart.setLayoutParams(params);
        // Couples gestures now that mCharts holds the volume chart. addChart calls this again
        // after each new sub-chart is registered.
        setEventListening();
    }

    /**
     * 修改标记是否是刷新更多
     * @param loadingMore
     */
    public void setLoadingMore(boolean loadingMore){
        // Does nothing before initChart, because gestureListenerCandle is only created in
        // setEventListening.
        if(gestureListenerCandle != null){
            gestureListenerCandle.setLoadingMore(loadingMore);
        }
    }

    /**
     * 获取联动图表的数组
     *
     * @param tag 标签
     * @return
     */
    private Chart[] getChartToArray(String tag) {
        // One slot per registered chart plus slot 0 for the main chart. With volume and MACD
        // registered, the array holds three charts.
        Chart[] charts = new Chart[mCharts.size() + 1];
        charts[0] = candleChart;
        int i = 1;
        for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
            if (entry != null) {
                MyCombinedChartToken mv = entry.getValue();
                charts[i] = mv;
                i++;
            }
        }
        return charts;
    }

    /**
     * 为K线图表和蜡烛图表添加事件监听和联动监听
     */
    private void setEventListening() {
        // With no registered charts there is nothing to couple, so no listener is created,
        // including the main chart's.
        if (mCharts == null || mCharts.size() <= 0) {
            return;
        }
        // Each call replaces the main chart's listener with a new one over the current chart set,
        // so charts added since the last call are included.
        gestureListenerCandle = new CoupleChartGestureListener(candleChart, getChartToArray(""));
        gestureListenerCandle.setCoupleClick(new CoupleChartGestureListener.CoupleClick() {

            @Override
            public void onLoadMore() {
                // The load-more and rearmost events are forwarded only when a LoadMoreClick has
                // been set; otherwise they are dropped.
                if (mMoreListener != null) {
                    mMoreListener.onLoadMore();
                }
            }

            @Override
            public void singleClickListener() {


            }

            @Override
            public void onSlideRearmost(boolean rearmost) {
                if (mMoreListener != null) {
                    mMoreListener.onSlideRearmost(rearmost);
                }
            }
        });
        candleChart.setOnChartGestureListener(gestureListenerCandle);
        // Selecting on the main chart highlights the same x on every registered chart and then
        // refreshes all titles for that entry.
        candleChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                candleChart.highlightValue(h);
                for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
                    MyCombinedChartToken combinedChart = entry.getValue();
                    if (combinedChart != null) {
                        if (entry.getKey() == "mavol_chart" || entry.getKey() == "macd_chart") {
                            // Each mirrored highlight keeps the selected x and stack index with
                            // dataset index 0. Its data index picks which sub-data of the target
                            // CombinedData it applies to.
                            Highlight highlight = new Highlight(h.getX(), 0, h.getStackIndex());
                            highlight.setDataIndex(1);
                            combinedChart.highlightValues(new Highlight[]{highlight});
                        } else {
                            Highlight highlight = new Highlight(h.getX(), 0, h.getStackIndex());
                            highlight.setDataIndex(0);
                            combinedChart.highlightValues(new Highlight[]{highlight});
                        }
                    }
                }
                // The entry's index is then used directly as a list position into the manager's
                // lists inside updateText.
                updateText(e.getXIndex(), true);
            }

            @Override
            public void onNothingSelected() {
                // Clearing a selection removes the highlight on every registered chart. The titles
                // then fall back to the newest entry.
                for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
                    MyCombinedChartToken combinedChart = entry.getValue();
                    combinedChart.highlightValues(null);
                }
                // 显示最后一个值
                updateText(kLineData.getKLineDatas().size() - 1, false);
            }
        });

        // Each registered chart gets its own listener, with itself as source and every chart in
        // the coupled array, so dragging any chart moves the rest.
        for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
            final MyCombinedChartToken combinedChart = entry.getValue();
            CoupleChartGestureListener coupleChartGestureListener = new CoupleChartGestureListener(combinedChart,
                    getChartToArray(combinedChart.getTag().toString()));
            combinedChart.setOnChartGestureListener(coupleChartGestureListener);
            coupleChartGestureListener.setCoupleClick(new CoupleChartGestureListener.CoupleClick() {

                @Override
                public void onLoadMore() {
                    if (mMoreListener != null) {
                        mMoreListener.onLoadMore();
                    }
                }

                @Override
                public void singleClickListener() {
                }

                @Override
                public void onSlideRearmost(boolean rearmost) {
                    if (mMoreListener != null) {
                        mMoreListener.onSlideRearmost(rearmost);
                    }
                }
            });
            // Selecting on a sub-chart mirrors the highlight to the main chart and then to all
            // registered charts, the touched one included.
            combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    combinedChart.highlightValue(h);
                    Highlight highlight = new Highlight(h.getX(), 0, h.getStackIndex());
                    // In minute mode the main chart's line data is data index 0. Otherwise the
                    // candle data is index 2, after line and scatter in the combined ordering.
                    highlight.setDataIndex(isMinute ? 0 : 2);
                    candleChart.highlightValues(new Highlight[]{highlight});

                    for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
                        MyCombinedChartToken combinedChartToken = entry.getValue();
                        if (combinedChartToken != null) {
                            if (entry.getKey() == "mavol_chart" || entry.getKey() == "macd_chart") {
                                Highlight highlight1 = new Highlight(h.getX(), 0, h.getStackIndex());
                                highlight1.setDataIndex(1);
                                combinedChartToken.highlightValues(new Highlight[]{highlight1});
                            } else {
                                Highlight highlight1 = new Highlight(h.getX(), 0, h.getStackIndex());
                                highlight1.setDataIndex(0);
                                combinedChartToken.highlightValues(new Highlight[]{highlight1});
                            }

                        }
                    }
                    updateText(e.getXIndex(), true);
                }

                @Override
                public void onNothingSelected() {
                    // Unlike the main chart's handler, this one also clears the main chart, since
                    // the selection started elsewhere.
                    candleChart.highlightValues(null);
                    for (Map.Entry<String, MyCombinedChartToken> entry : mCharts.entrySet()) {
                        MyCombinedChartToken combinedChart = entry.getValue();
                        combinedChart.highlightValues(null);
                    }
                    updateText(kLineData.getKLineDatas().size() - 1, false);
                }
            });
        }
    }

    /**
     * 设置K线图的数据，m1 为分时
     *
     * @param kLineData
     * @param type
     */
    public void setDataToChart(KLineTokenDataManage kLineData, String type) {
        // Stored before the empty check, so later calls see the latest manager even when it has no
        // entries.
        this.kLineData = kLineData;
        // With no entries only the no-data text changes. Zoom, markers, sub-charts and the
        // first-load flag are left untouched.
        if (this.kLineData.getKLineDatas().size() == 0) {
            candleChart.setNoDataText(getResources().getString(R.string.no_data));
            barChart.setNoDataText(getResources().getString(R.string.no_data));
            return;
        }
        // Precision feeds the y formatters, the markers and the candle dataset, so it is set
        // before any of them is built.
        setPrecision(this.kLineData.getPrecision());
        CandleDataSet candleDataSet = this.kLineData.getCandleDataSet();
        candleDataSet.setPrecision(precision);
        //设置蜡烛Data
        CombinedData candleData = new CombinedData();
        // Minute mode draws the time line and MA lines instead of candles. Empty candle and
        // scatter data are still set, so the main chart holds the same three sub-data types in
        // both modes.
        if ("m1".equals(type)) {
            isMinute = true;
            List<ILineDataSet> listMA = this.kLineData.getLineDataMA();
            List<ILineDataSet> listTimeLineData = this.kLineData.getTimeLineData();
            List<ILineDataSet> list = new ArrayList<>();
            // Null or empty lists are skipped, and the time-line datasets are placed ahead of the
            // MA ones.
            if (listTimeLineData != null && listTimeLineData.size() > 0) {
                list.addAll(listTimeLineData);
            }
            if (listMA != null && listMA.size() > 0) {
                list.addAll(listMA);
            }
            candleData.setData(new LineData(list));
            candleData.setData(new CandleData());

            ScatterData scatterData = new ScatterData();
            candleData.setData(scatterData);


        } else {
            isMinute = false;
            // Candle mode uses candles, the MA lines and the scatter points from the manager.
            candleData.setData(new CandleData(candleDataSet));
            candleData.setData(new LineData(this.kLineData.getLineDataMA()));
            candleData.setData(new ScatterData(this.kLineData.getKLineScatter()));

        }
        candleChart.setData(candleData);

        //设置对应的的成交量的数据
        CombinedData barData = new CombinedData();
        // The volume chart gets bars, MA-volume lines and an empty CandleData, the same set
        // setCharData and bindingDeputyData build for "mavol_chart".
        barData.setData(new BarData(kLineData.getVolumeDataSet()));
        barData.setData(new LineData(kLineData.getLineDataMAVol()));
        barData.setData(new CandleData());

        barChart.setData(barData);
        // Formatter, offsets, markers, zoom and x range are set only on the first non-empty load.
        // Later calls swap data but keep these settings and the user's position.
        if (isFirst) {
            candleChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Maps an x value back to a label: the value minus the manager's offset,
                    // truncated, is the index into getxVals. For example, offset 2 and value 5.9
                    // give index 3. Values outside the list, such as the padding up to 60, get an
                    // empty label.
                    int index = (int) (value - KLineTokenView.this.kLineData.getOffSet());
                    if (index >= 0 && index < KLineTokenView.this.kLineData.getxVals().size()) {
                        return KLineTokenView.this.kLineData.getxVals().get(index);
                    } else {
                        return "";
                    }
                }
            });

            //设置左右边距
            left_right = CommonUtil.dip2px(mContext, 12);
            // Main chart: 12dp sides, 30dp top and 15dp bottom. The volume chart gets only the
            // 12dp sides, so both plot areas share the same left and right edges.
            candleChart.setViewPortOffsets(left_right, CommonUtil.dip2px(mContext, 30), left_right, CommonUtil.dip2px(mContext, 15));
            barChart.setViewPortOffsets(left_right, 0, left_right, 0);

            // Markers are created with the current precision and bound to this manager; they are
            // not rebuilt on later loads.
            setMarkerView(this.kLineData);
            setBottomMarkerView(this.kLineData);
            // Titles start out showing the newest entry.
            updateText(this.kLineData.getKLineDatas().size() - 1, false);

            //设置滑动的缩放倍数
            xScale = calMaxScale(this.kLineData.getxVals().size());
            // The limits must be set before zooming. With 150 labels they become 5..20.
            setZoomOrScale(this.kLineData.getxVals().size());
            // The 0.001 factor is clamped by the viewport to the minimum limit, so the view opens
            // at mMinScale, e.g. 5 for 150 labels.
            candleChart.zoom((float) xScale, 0f, 0f, 0f);
            barChart.zoom((float) xScale, 0f, 0f, 0f);
            float maximum = candleData.getXMax();
            // Under 60 entries the x axis ends at 60, leaving empty room to the right of the data.
            // Otherwise it ends at the last x plus the offset.
            candleChart.getXAxis().setAxisMaximum(this.kLineData.getKLineDatas().size() < 60 ? 60f : maximum + this.kLineData.getOffSet());
            barChart.getXAxis().setAxisMaximum(this.kLineData.getKLineDatas().size() < 60 ? 60f : barData.getXMax() + this.kLineData.getOffSet());
            // Over 60 entries the view is moved toward the newest entry, and the viewport clamp
            // stops it at the right end. Exactly 60 entries get the computed maximum but no move.
            if(this.kLineData.getKLineDatas().size() > 60){
                candleChart.moveViewToX(this.kLineData.getKLineDatas().size() - 1);
                barChart.moveViewToX(this.kLineData.getKLineDatas().size() - 1);
            }


            isFirst = false;
        }
        /********副图数据加载************/
        // 默认显示MACD副图
        this.kLineData.setVisibilityDeputyMACD(true);
        // MACD series are computed before the MACD chart below reads them.
        this.kLineData.initMACD();

        // The first call creates the MACD chart through addChart, which also loads its data. Later
        // calls refresh it in place with index 0 and no scroll.
        MyCombinedChartToken macdChart = mCharts.get("macd_chart");
        if (macdChart == null) {
            this.addChart("macd_chart");
        } else {
            bindingDeputyData(macdChart, "macd_chart", 0, false);
        }
        // Deferred refresh through handler, about 100 ms later.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 初次加载数据的时候 确定展示的个数
     *
     * @param size
     */
    private void setZoomOrScale(float size) {
        ViewPortHandler candlePortHandler = candleChart.getViewPortHandler();
        ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
        // From 500 labels up, the minimum scale is 10 per 500 labels, truncated, and the maximum
        // is four times that. For example, 1200 labels give 2.4, so 24..96. Below 500, 200 to 499
        // labels give 10..40 and fewer give 5..20.
        float value = (float) size / 500;
        int minValue = 0;
        int maxValue = 0;
        if (value >= 1) {
            minValue = ((int) (10 * value));
            maxValue = 4 * minValue;
        } else {
            if (size >=200){
                minValue = 10;
                maxValue = 40;
            }
            else {
                minValue = 5;
                maxValue = 20;
            }
        }
        // Stored so that loadChar, bindingDeputyData and setViewScale apply the same limits to the
        // other charts.
        mMinScale = minValue;
        mMaxScale = maxValue;
        candlePortHandler.setMinMaxScaleX(minValue, maxValue);
        viewPortHandler.setMinMaxScaleX(minValue, maxValue);
    }

    /**
     * 加载更多之后重新调整缩放的单位
     * @param size 数据长度
     */
    private void setZoomOrScaleMore(float size) {
        // Same calculation as setZoomOrScale, but it only stores the limits. addItemCombinedData
        // and bindingDeputyData then apply them to each chart.
        float value = (float) size / 500;
        int minValue = 0;
        int maxValue = 0;
        if (value >= 1) {
            minValue = ((int) (10 * value));
            maxValue = 4 * minValue;
        } else {
            if (size >=200){
                minValue = 10;
                maxValue = 40;
            }
            else {
                minValue = 5;
                maxValue = 20;
            }
        }
        mMinScale = minValue;
        mMaxScale = maxValue;
    }

    /**
     * 为蜡烛图表设置markView
     */
    public void setMarkerView(KLineTokenDataManage kLineInfoMode) {
        // Both side markers format values with the current precision. The bottom marker takes no
        // precision.
        LeftMarkerView leftMarkerView = new LeftMarkerView(mContext, R.layout.my_markerview, precision);
        KRightMarkerView kRightMarkerView = new KRightMarkerView(mContext, R.layout.my_markerview, precision);
        BarBottomMarkerView barBottomMarkerView = new BarBottomMarkerView(mContext, R.layout.my_markerview);
        candleChart.setMarker(leftMarkerView, kRightMarkerView, barBottomMarkerView, kLineInfoMode);
    }

    /**
     * 为成交量图表设置markView
     */
    public void setBottomMarkerView(KLineTokenDataManage kLineInfoMode) {
        BarBottomMarkerView barBottomMarkerView = new BarBottomMarkerView(mContext, R.layout.my_markerview);
        // The volume marker is given TimeType.TIME_DATE and the same manager as the main chart.
        barChart.setMarker(barBottomMarkerView, kLineInfoMode, TimeType.TIME_DATE);
    }

    /**
     * 为主图表和副图表显示标题文字
     *
     * @param index 数据的下标
     */
    public void updateText(int index, boolean highlighted) {
        // The listener gets the raw index and highlight flag before any title is built.
        if (mHighlightValueSelectedListener != null) {
            mHighlightValueSelectedListener.onKHighlightValueListener(kLineData, index, highlighted);
        }
        // index must be a valid position in getKLineDatas. These MA lookups have no "--" fallback,
        // unlike the sub-chart titles.
        String ma5 = NumberUtils.keepPrecisionR(kLineData.getKLineDatas().get(index).getMa5(), precision);
        String ma10 = NumberUtils.keepPrecisionR(kLineData.getKLineDatas().get(index).getMa10(), precision);
        String ma20 = NumberUtils.keepPrecisionR(kLineData.getKLineDatas().get(index).getMa20(), precision);

        // The first string is the title. mColorMA's four colors line up with the four strings.
        candleChart.setDescriptionCustom(mColorMA, new String[]{"均线", "MA5:" + ma5, "MA10:" + ma10, "MA20:" + ma20});
        chartSwitch(index);
    }

    /**
     * 不同的副图表展示不同的标题
     *
     * @param index 下标数据
     */
    private void chartSwitch(int index) {
        String k;
        String d;
        String j;
        String rsi6;
        String rsi12;
        String rsi24;
        String pdi0;
        String mdi0;
        String adx0;
        String adxr0;
        String matrix;
        String mavr;
        String roc;
        String maroc;
        //是否存在副图
        if (mCharts == null || mCharts.size() <= 0) {
            return;
        }
        // This precision is used only for the MACD values. The other indicators use fixed
        // decimals: 3 for volume, RSI, KDJ and SKDJ, and 0 for the rest.
        int p = kLineData.getPrecision(); //副图表精度
        // Each registered chart is matched by its tag. A list shorter than index+1 shows "--"
        // instead of failing; for example, index 10 with 8 DIFF points shows "DIFF:--".
        for (Map.Entry<String, MyCombinedChartToken> item : mCharts.entrySet()) {
            String key = item.getKey();
            switch (key) {
                case "mavol_chart":
                    MyCombinedChartToken trixChart = item.getValue();

                    // Volume and its two moving averages come from the candle entries themselves,
                    // with 3 decimals.
                    trixChart.setDescriptionCustom(mColorVol, new String[]{
                            "VOL(5,10):" + (kLineData.getKLineDatas().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getVolume(), 3)),
                            "MA5:" + (kLineData.getKLineDatas().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa5Volume(), 3)),
                            "MA10:" + (kLineData.getKLineDatas().size() > index ? NumberUtils.keepPrecision(kLineData.getKLineDatas().get(index).getMa10Volume(), 3) : "--")});
                    break;
                case "trix_chart":
                    trixChart = item.getValue();
                    // TRIX values are shown with 0 decimals after the fixed title string.
                    trixChart.setDescriptionCustom(mColorVol,
                            new String[]{"TRIX(12,9)", "TRIX:" + (kLineData.getStochTRIXData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getStochTRIXData().get(index).getY(), 0)),
                                    "MATRIX:" + (kLineData.getStochMTRIXData().size() > index ? NumberUtils.keepPrecision(kLineData.getStochMTRIXData().get(index).getY(), 0) : "--")
                            });
                    break;
                case "obv_chart":
                    trixChart = item.getValue();
                    trixChart.setDescriptionCustom(mColorVol,
                            new String[]{"OBV(30)", "OBV:" + (kLineData.getOBVData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getOBVData().get(index).getY(), 0)),
                                    "MAOBV:" + (kLineData.getMAOBVData().size() > index ? NumberUtils.keepPrecision(kLineData.getMAOBVData().get(index).getY(), 0) : "--")
                            });
                    break;
                case "macd_chart":
                    MyCombinedChartToken macdChart = item.getValue();
                    // MACD titles have no title slot, so the three zbColor colors map to DIFF, DEA
                    // and MACD.
                    macdChart.setDescriptionCustom(zbColor,
                            new String[]{"DIFF:" + (kLineData.getDifData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDifData().get(index).getY(), p)),
                                    "DEA:" + (kLineData.getDeaData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDeaData().get(index).getY(), p)),
                                    "MACD:" + (kLineData.getMacdData().size() > index ? NumberUtils.keepPrecision(kLineData.getMacdData().get(index).getY(), p) : "--")});
                    break;
                case "vr_chart":
                    MyCombinedChartToken vrChart = item.getValue();
                    vrChart.setDescriptionCustom(mColorVol, new String[]{"VR(24,6)",
                            "VR:" + (kLineData.getVRData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getVRData().get(index).getY(), 0)),
                            "MAVR:" + (kLineData.getMAVRData().size() > index ? NumberUtils.keepPrecision(kLineData.getMAVRData().get(index).getY(), 0) : "--")});
                    break;
                case "cci_chart":
                    MyCombinedChartToken cciChart = item.getValue();
                    // The CCI title and one value use the two mColorWR colors.
                    cciChart.setDescriptionCustom(mColorWR, new String[]{"CCI(20,100,100)",
                            "CCI:" + (kLineData.getStochCCIData().size() > index ? NumberUtils.keepPrecision(kLineData.getStochCCIData().get(index).getY(), 0) : "--")});
                    break;
                case "rsi_chart":
                    MyCombinedChartToken rsiChart = item.getValue();
                    rsi6 = kLineData.getRsiData6().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRsiData6().get(index).getY(), 3);
                    rsi12 = kLineData.getRsiData12().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getRsiData12().get(index).getY(), 3);
                    rsi24 = kLineData.getRsiData24().size() > index ? NumberUtils.keepPrecision(kLineData.getRsiData24().get(index).getY(), 3) : "--";
                    rsiChart.setDescriptionCustom(zbColor, new String[]{"RSI6:" + rsi6, "RSI12:" + rsi12, "RSI24:" + rsi24});
                    break;
                case "kdj_chart":
                    MyCombinedChartToken kdjChart = item.getValue();
                    k = kLineData.getkData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getkData().get(index).getY(), 3);
                    d = kLineData.getdData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getdData().get(index).getY(), 3);
                    j = kLineData.getjData().size() > index ? NumberUtils.keepPrecision(kLineData.getjData().get(index).getY(), 3) : "--";
                    kdjChart.setDescriptionCustom(zbColor, new String[]{"K:" + k, "D:" + d, "J:" + j});
                    break;
                case "skdj_chart":
                    MyCombinedChartToken skdjChart = item.getValue();
                    k = kLineData.getSKDJkData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getSKDJkData().get(index).getY(), 3);
                    d = kLineData.getSKDJdData().size() > index ? NumberUtils.keepPrecision(kLineData.getSKDJdData().get(index).getY(), 3) : "--";
                    skdjChart.setDescriptionCustom(mColorVol, new String[]{"SKDJ(9,3,3):",
                            "K:" + k, "D:" + d});
                    break;
                case "wr_chart":
                    MyCombinedChartToken wrChart = item.getValue();
                    matrix = kLineData.getStochWR10Data().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getStochWR10Data().get(index).getY(), 0);
                    mavr = kLineData.getStochWR6Data().size() > index ? NumberUtils.keepPrecision(kLineData.getStochWR6Data().get(index).getY(), 0) : "--";
                    wrChart.setDescriptionCustom(mColorWR, new String[]{"WR10:" + matrix, "WR6:" + mavr});
                    break;
                case "roc_chart":
                    MyCombinedChartToken rocChart = item.getValue();
                    roc = kLineData.getROCData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getROCData().get(index).getY(), 0);
                    maroc = kLineData.getMAROCData().size() > index ? NumberUtils.keepPrecision(kLineData.getMAROCData().get(index).getY(), 0) : "--";
                    rocChart.setDescriptionCustom(mColorVol,
                            new String[]{"ROC(12,6)",
                                    "ROC:" + roc, "MAROC:" + maroc});
                    break;
                case "stochrsi_chart":
                    MyCombinedChartToken stochrsiChart = item.getValue();
                    String stochrsi6 = kLineData.getStochRsi6Data().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getStochRsi6Data().get(index).getY(), 0);
                    String stochrsi12 = kLineData.getStochRsi12Data().size() > index ? NumberUtils.keepPrecision(kLineData.getStochRsi12Data().get(index).getY(), 0) : "--";
                    stochrsiChart.setDescriptionCustom(mColorVol,
                            new String[]{"StochRSI(14,14,3,3):",
                                    "MA6:" + stochrsi6,
                                    "MA12:" + stochrsi12});
                    break;
                case "dmi_chart":
                    MyCombinedChartToken dmiChart = item.getValue();
                    pdi0 = kLineData.getDMIPdiData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDMIPdiData().get(index).getY(), 0);
                    mdi0 = kLineData.getDMIMdiData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDMIMdiData().get(index).getY(), 0);
                    adx0 = kLineData.getDMIAdxData().size() <= index ? "--" : NumberUtils.keepPrecision(kLineData.getDMIAdxData().get(index).getY(), 0);
                    adxr0 = kLineData.getDMIAdxrData().size() > index ? NumberUtils.keepPrecision(kLineData.getDMIAdxrData().get(index).getY(), 0) : "--";
                    // The title plus four values take all five mColorDMI colors.
                    dmiChart.setDescriptionCustom(mColorDMI, new String[]{"DMI(14,6)",
                            "PDI:" + pdi0, "MDI:" + mdi0, "ADX:" + adx0, "ADXR:" + adxr0,});
                    break;
                // Unknown tags get no title.
                default:
                    break;
            }
        }
    }

    /**
     * 添加一个副图表，已存在则移除
     *
     * @param tag 副图的标签 唯一的
     */
    public void addChart(final String tag) {
        // New sub-charts are appended at the end of this LinearLayout.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ll_kline_view);
        // If a chart with this tag is already in the layout, the call works as a toggle and
        // removes it from the layout and from mCharts.
        MyCombinedChartToken chartZB = layout.findViewWithTag(tag);
        if (chartZB == null) {
            // Sub-charts use the volume chart's height: 80dp in landscape, 100dp in portrait.
            MyCombinedChartToken newChartZB = new MyCombinedChartToken(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, landscape ? CommonUtil.dip2px(mContext, 80) : CommonUtil.dip2px(mContext, 100));
            newChartZB.setLayoutParams(params);
            newChartZB.setTag(tag);
            layout.addView(newChartZB);
            // loadChar styles the chart and loads its data before it is registered.
            // setEventListening then couples it along with all the others.
            loadChar(newChartZB, tag);
            mCharts.put(tag, newChartZB);
            //选择联动
            setEventListening();
            // Fills the new chart's title at the newest entry; this needs kLineData to be set
            // already.
            updateText(this.kLineData.getKLineDatas().size() - 1, false);
        } else {
            layout.removeView(chartZB);
            mCharts.remove(tag);
        }
    }

    /**
     * 加载副图表
     *
     * @param chartZB 控件
     * @param tag     标签
     */
    private void loadChar(MyCombinedChartToken chartZB, String tag) {
        //设置边框
        chartZB.setDrawBorders(true);
        // Same border, drag and friction settings as the main and volume charts, so coupled
        // gestures behave alike.
        chartZB.setBorderWidth(0.7f);
        chartZB.setBorderColor(ContextCompat.getColor(mContext, R.color.border_color));

        chartZB.setDragEnabled(true);
        chartZB.setScaleYEnabled(false);
        //硬件加速
        chartZB.setHardwareAccelerationEnabled(true);
        // 是否展示Series线名
        chartZB.getLegend().setEnabled(false);
        //拖拽后的惯性 越大惯性越大 当setDragDecelerationEnabled = true
        chartZB.setDragDecelerationEnabled(true);
        chartZB.setDragDecelerationFrictionCoef(0.6f);
        chartZB.setDoubleTapToZoomEnabled(false);
        chartZB.setNoDataText(getResources().getString(R.string.loading));
        //设置X轴
        XAxis xAxis = chartZB.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setLabelCount(4, false);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.grid_color));
        xAxis.setGridLineWidth(0.6f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLimitLinesBehindData(true);


        // These local axes shadow the volume-axis fields of the same names and belong to the new
        // chart.
        YAxis axisLeftBar = chartZB.getAxisLeft();
        axisLeftBar.setDrawGridLines(false);
        axisLeftBar.setDrawAxisLine(false);
        axisLeftBar.setDrawLabels(false);
        YAxis axisRightBar = chartZB.getAxisRight();
        axisRightBar.setDrawLabels(true);
        axisRightBar.setDrawGridLines(false);
        axisRightBar.setDrawAxisLine(false);

        if (tag == "mavol_chart") {
            xAxis.setAxisMinimum(0f);
            axisLeftBar.setAxisMinimum(0f);
            axisRightBar.setAxisMinimum(0f);
            //y轴数值的精度修改为0.01
            axisRightBar.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return NumberUtils.keepPrecision(value, 2);
                }
            });
        } else {
            axisRightBar.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Indicator axis labels use the current precision, read each time a label is
                    // drawn.
                    return NumberUtils.keepPrecision(value, precision);
                }
            });
        }
        axisRightBar.setTextColor(ContextCompat.getColor(mContext, R.color.label_text));
        axisRightBar.setLabelCount(2, true);
        axisRightBar.setValueLineInside(true);
        axisRightBar.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // Same side offsets as the main chart, 5dp top and no bottom.
        chartZB.setViewPortOffsets(left_right, CommonUtil.dip2px(mContext, 5), left_right, 0);
        //设置横向最小和最大缩放值
        chartZB.getViewPortHandler().setMinMaxScaleX(mMinScale, mMaxScale);
        //设置默认的缩放值
        chartZB.zoom((float) xScale, 0f, 0f, 0f);
        //设置皮肤Description
        int textHeight = Utils.calcTextHeight(mPaint, "A");
        Description description = chartZB.getDescription();
        // Placed like the main chart's title, textHeight plus 15dp from the top.
        description.setPosition(-textHeight, textHeight + CommonUtil.dip2px(mContext, 15));
        description.setTextSize(9);
        chartZB.setDescription(description);
        // Data is set last, after the scale limits and zoom have been set.
        setCharData(chartZB, tag);
    }

    /**
     * 添加数据
     */
    private void setCharData(MyCombinedChartToken token, String tag) {
        // The tag decides the data. An unknown tag leaves data null, and the chart keeps its
        // loading text.
        CombinedData data = null;
        switch (tag) {
            // MACD combines line datasets and bar datasets from the manager in one chart.
            case "macd_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataMACD()));
                data.setData(new BarData(kLineData.getBarDataMACD()));
                break;
            case "rsi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataRSI()));
                break;
            case "kdj_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataKDJ()));
                break;
            case "skdj_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataSKDJ()));
                break;
            case "stochrsi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataStochRSI()));
                break;
            case "trix_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataTRIX()));
                break;
            case "cci_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataCCI()));
                break;
            case "wr_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataWR()));
                break;
            case "dmi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataDMI()));
                break;
            case "obv_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataOBV()));
                break;
            case "vr_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataVR()));
                break;
            case "roc_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataROC()));
                break;
            // Same three sub-data types as the volume chart built in setDataToChart.
            case "mavol_chart":
                data = new CombinedData();
                data.setData(new BarData(kLineData.getVolumeDataSet()));
                data.setData(new LineData(kLineData.getLineDataMAVol()));
                data.setData(new CandleData());
                break;
            default:
                break;
        }
        if (data != null) {
            //设置默认数据Data
            token.setData(data);
            // Same x range rule as the main chart: 60 under 60 entries, otherwise the last x plus
            // the offset.
            float maximum = data.getXMax();
            token.getXAxis().setAxisMaximum(kLineData.getKLineDatas().size() < 60 ? 60f : maximum + kLineData.getOffSet());
            if(candleChart != null){
                if(tag == "macd_chart" && isFirstLoadMACD){
                    // Only the first MACD load can scroll to the newest entry; after this flag is
                    // cleared, MACD reloads align like any other chart.
                    isFirstLoadMACD = false;
                    if(kLineData.getKLineDatas().size() > 60){
                        token.moveViewToX(kLineData.getKLineDatas().size() - 1);
                    }
                }
                else {
                    // Other charts open at the main chart's current left edge, so they line up
                    // with what is already on screen.
                    token.moveViewToX(candleChart.getLowestVisibleX());
                }

            }
            // Y range follows the visible entries of this chart.
            token.setAutoScaleMinMaxEnabled(true);
        }
    }

    /**
     * 设置主图的折线数据
     */
    public void setLineToChart() {
        if (candleChart != null) {
            CombinedData candleData = candleChart.getData();
            // Minute mode clears the values and rebuilds the time and MA lines. Candle mode
            // replaces only the line data, and the candles and scatter stay as set.
            if (isMinute) {
                candleData.clearValues();
                List<ILineDataSet> listMA = this.kLineData.getLineDataMA();
                List<ILineDataSet> listTimeLineData = this.kLineData.getTimeLineData();
                List<ILineDataSet> list = new ArrayList<>();
                if (listTimeLineData != null && listTimeLineData.size() > 0) {
                    list.addAll(listTimeLineData);
                }

                if (listMA != null && listMA.size() > 0) {
                    list.addAll(listMA);
                }
                candleData.setData(new LineData(list));

            } else {
                candleData.setData(new LineData(this.kLineData.getLineDataMA()));
            }
            candleChart.notifyDataSetChanged();
            candleChart.invalidate();
        }
    }

    /**
     * 设置主图的SAR散点数据
     */
    public void setSARToChart() {
        if (candleChart != null) {
            CombinedData combinedData = candleChart.getData();
            // Only the scatter sub-data is replaced; the candle and line data are untouched.
            combinedData.setData(new ScatterData(kLineData.getKLineScatter()));
            candleChart.notifyDataSetChanged();
            candleChart.invalidate();
        }
    }

    /**
     * 逐个添加combinedData
     *
     * @param index
     * @param isMov
     */
    public void addItemCombinedData(int index, boolean isMov) {
        if (candleChart != null) {
            // Rebuilds the main chart's data from the manager after it has grown, optionally
            // scrolls to index, and recomputes the zoom limits. Every registered chart is then
            // refreshed the same way.
            CombinedData candleData = candleChart.getData();
            if (candleData != null) {
                candleData.clearValues();
                CombinedData data = new CombinedData();
                // k线图处理
                if (isMinute) {
                    // The new data is built like setDataToChart's, including the empty candle and
                    // scatter data in minute mode.
                    data.clearValues();
                    List<ILineDataSet> listMA = this.kLineData.getLineDataMA();
                    List<ILineDataSet> listTimeLineData = this.kLineData.getTimeLineData();
                    List<ILineDataSet> list = new ArrayList<>();
                    if (listTimeLineData != null && listTimeLineData.size() > 0) {
                        list.addAll(listTimeLineData);
                    }

                    if (listMA != null && listMA.size() > 0) {
                        list.addAll(listMA);
                    }
                    data.setData(new LineData(list));
                    data.setData(new CandleData());
                    data.setData(new ScatterData());
                } else {
                    CandleDataSet candleDataSet = this.kLineData.getCandleDataSet();
                    // The dataset is re-fetched, so precision is applied again before it is
                    // wrapped.
                    candleDataSet.setPrecision(precision);
                    data.setData(new CandleData(candleDataSet));
                    data.setData(new LineData(this.kLineData.getLineDataMA()));
                    data.setData(new ScatterData(this.kLineData.getKLineScatter()));
                }
                candleChart.setData(data);
                if (isMov) {
                    // index is the x to move to. It is ignored when isMov is false, and the
                    // current view is kept.
                    candleChart.moveViewToX(index);
                }
                // The limits follow the new label count; for example, growing from 450 to 1000
                // labels moves them from 10..40 to 20..80.
                setZoomOrScaleMore(kLineData.getxVals().size());
                candleChart.getViewPortHandler().setMinMaxScaleX(mMinScale,mMaxScale);
                // Same x range rule as on the first load, recomputed from the new data.
                candleChart.getXAxis().setAxisMaximum(kLineData.getKLineDatas().size() < 60 ? 60f : data.getXMax() + kLineData.getOffSet());
                candleChart.notifyDataSetChanged();
                candleChart.invalidate();

            }

        }
        // Runs even when the main chart has no data, so the registered charts are always rebuilt.
        addItemDeputyChartData(index, isMov);
    }

    /**
     * 添加副图数据
     *
     * @param index
     * @param isMov
     */
    private void addItemDeputyChartData(int index, boolean isMov) {
        if (mCharts == null || mCharts.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MyCombinedChartToken> item : mCharts.entrySet()) {
            MyCombinedChartToken chartToken = item.getValue();
            // Each chart is rebuilt according to its tag string, which matches its map key.
            bindingDeputyData(chartToken, chartToken.getTag().toString(), index, isMov);
        }

    }

    /**
     * 重新对副图表的数据添加
     *
     * @param chartToken 副图控件
     * @param tag        控件标签
     * @param index      滑动索引
     * @param isMov      是否移动滑动
     */
    private void bindingDeputyData(MyCombinedChartToken chartToken, String tag, int index, boolean isMov) {
        // Builds the same data as setCharData for each tag. It also reapplies the shared scale
        // limits and the optional scroll, but not the first-MACD scroll or auto-scaling.
        CombinedData data = null;
        switch (tag) {
            case "macd_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataMACD()));
                data.setData(new BarData(kLineData.getBarDataMACD()));
                break;
            case "rsi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataRSI()));
                break;
            case "kdj_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataKDJ()));
                break;
            case "skdj_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataSKDJ()));
                break;
            case "stochrsi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataStochRSI()));
                break;
            case "trix_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataTRIX()));
                break;
            case "cci_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataCCI()));
                break;
            case "wr_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataWR()));
                break;
            case "dmi_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataDMI()));
                break;
            case "obv_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataOBV()));
                break;
            case "vr_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataVR()));
                break;
            case "roc_chart":
                data = new CombinedData();
                data.setData(new LineData(kLineData.getLineDataROC()));
                break;
            case "mavol_chart":
                data = new CombinedData();
                data.setData(new BarData(kLineData.getVolumeDataSet()));
                data.setData(new LineData(kLineData.getLineDataMAVol()));
                data.setData(new CandleData());
                break;
            default:
                break;
        }
        if (data != null) {
            chartToken.setData(data);
            // The limits are reapplied so that every chart matches the values stored by the latest
            // zoom-limit calculation.
            chartToken.getViewPortHandler().setMinMaxScaleX(mMinScale, mMaxScale);
            chartToken.getXAxis().setAxisMaximum(kLineData.getKLineDatas().size() < 60 ? 60f : data.getXMax() + kLineData.getOffSet());
            if (isMov) {
                // All charts move to the same index, so they stay aligned with the main chart.
                chartToken.moveViewToX(index);
            }
            chartToken.notifyDataSetChanged();
            chartToken.invalidate();
        }

    }


    public void setLoadMoreClick(LoadMoreClick listener) {
        this.mMoreListener = listener;
    }

    /**
     * 设置缩放的数值
     */
    public void setViewScale(int scaleValue) {
        // Both limits shift by the same amount; for example, 5..20 with scaleValue 3 becomes
        // 8..23. The main chart and every registered chart get the new pair.
        mMinScale += scaleValue;
        mMaxScale += scaleValue;
        candleChart.getViewPortHandler().setMinMaxScaleX(mMinScale,mMaxScale);
        candleChart.invalidate();
        if (mCharts == null || mCharts.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MyCombinedChartToken> item : mCharts.entrySet()) {
            MyCombinedChartToken chartToken = item.getValue();
            chartToken.getViewPortHandler().setMinMaxScaleX(mMinScale,mMaxScale);
            chartToken.invalidate();
        }
    }

    /**
     * k线的基础缩放
     *
     * @param dataSize 数据集合的大小
     */
    public float calMaxScale(float dataSize) {
        // Always returns 0.001f, whatever dataSize is. As the initial zoom factor it is clamped up
        // to the minimum scale limit.
        return 0.001f;
    }

    /**
     * 调用接口
     */
    public interface LoadMoreClick {
        /**
         * 加载更多
         */
        void onLoadMore();

        /**
         * 是否滑动到最末端
         * @param rearmost
         */
        void onSlideRearmost(boolean rearmost);
    }
}
