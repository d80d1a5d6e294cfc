/*
 * Turns rows of raw K-line strings into chart data sets: a candlestick main chart, a close-price
 * line, a volume bar chart and a choice of indicator sub-charts. parseKlineData is the entry
 * point. It rebuilds kDatas and the candle, close, volume and moving-average entry lists, and
 * appends mEmptyCount NaN placeholder points. It then calls init and initDeputy, which build only
 * the overlays and sub-charts whose show flags are set, and ends with initLineView. The
 * setVisibility methods only flip those flags, so a change shows after the next parse or a direct
 * init call. Every entry is created at x = i with a second coordinate i + offSet, and the getters
 * return the live fields.
 */
package com.github.mikephil.charting.stockChart.data;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.stockChart.GeoramaShapeRenderer;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;
import com.github.mikephil.charting.stockChart.model.bean.BOLLEntity;
import com.github.mikephil.charting.stockChart.model.bean.CCIEntity;
import com.github.mikephil.charting.stockChart.model.bean.DCEntity;
import com.github.mikephil.charting.stockChart.model.bean.DMIEntity;
import com.github.mikephil.charting.stockChart.model.bean.EMAEntity;
import com.github.mikephil.charting.stockChart.model.bean.ENEEntity;
import com.github.mikephil.charting.stockChart.model.bean.KDJEntity;
import com.github.mikephil.charting.stockChart.model.bean.MACDEntity;
import com.github.mikephil.charting.stockChart.model.bean.OBVEntity;
import com.github.mikephil.charting.stockChart.model.bean.ROCEntity;
import com.github.mikephil.charting.stockChart.model.bean.RSIEntity;
import com.github.mikephil.charting.stockChart.model.bean.SAREntity;
import com.github.mikephil.charting.stockChart.model.bean.SKDJEntity;
import com.github.mikephil.charting.stockChart.model.bean.StochRSIEntity;
import com.github.mikephil.charting.stockChart.model.bean.TRIXEntity;
import com.github.mikephil.charting.stockChart.model.bean.VREntity;
import com.github.mikephil.charting.stockChart.model.bean.WREntity;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.github.mikephil.charting.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all chart data for one chart and is rebuilt in place by each parseKlineData call. Lists
 * obtained earlier from a getter may be cleared and refilled, as kDatas, lineDataMA and
 * candleEntries are. They may also be left behind when an init method assigns a fresh list to the
 * field, as it does for the MA entry lists and most indicator lists.
 */
public class KLineTokenDataManage {
    /**
     * Replaced with a new set on every non-empty parse; it stays null until the first one.
     */
    private CandleDataSet candleDataSet;
    /**
     * barDataMACD is assigned only in initMACD and volumeDataSet only in initMAVOL. If that flag
     * is off on a later parse, the getter keeps returning the set from the earlier parse.
     */
    private BarDataSet barDataMACD, volumeDataSet;
    /**
     * Used only to resolve color resources through ContextCompat.
     */
    private Context mContext;
    /**
     * Parsed bars in input order. Index i of this list is the x value of every entry built for
     * that bar, and getSum and every indicator entity read their prices from here.
     */
    private ArrayList<KLineDataModel> kDatas = new ArrayList<>();
    /**
     * One time label per parsed bar, formatted with mTime. The empty placeholder slots get no
     * label, so this list is mEmptyCount shorter than the padded entry lists.
     */
    private ArrayList<String> xVal = new ArrayList<>();
    /**
     * lineDataMA gathers every main-chart overlay (MA, EMA, ENE, DC, BOLL) and is emptied only in
     * parseKlineData. lineDataMAVol is also emptied only there, while each sub-chart list is
     * emptied inside its own init method.
     */
    private List<ILineDataSet> lineDataMA = new ArrayList<>(), lineDataMAVol = new ArrayList<>(), lineDataMACD = new ArrayList<>(),
            lineDataSKDJ = new ArrayList<>(), lineDataKDJ = new ArrayList<>(), lineDataBOLL = new ArrayList<>(), lineDataRSI = new ArrayList<>(),
            lineDataStochRSI = new ArrayList<>(), lineDataWR = new ArrayList<>(), lineDataCCI = new ArrayList<>(), lineDataTRIX = new ArrayList<>();
    private List<ILineDataSet> lineDataROC = new ArrayList<>();
    /**
     * Second coordinate added to every entry, so bar 3 is created as Entry(3, 3.99, value).
     * Exposed through getOffSet.
     */
    private float offSet = 0.99f;
    /**
     * Public and read at build time. Changes apply only to series built afterwards. N1 drives the
     * MA_5 update in setOneMaValue; N1 to N3 drive the KDJ/SKDJ labels, not the MA lists built in
     * parseKlineData.
     */
    public int N1 = 5, N2 = 20, N3 = 30, EMAN1 = 5, EMAN2 = 10, EMAN3 = 30, SMAN = 14, BOLLN = 26, SHORT = 12, LONG = 26, M = 9, KDJN = 9, KDJM1 = 3, KDJM2 = 3,
            CCIN = 14, RSIN1 = 6, RSIN2 = 12, RSIN3 = 24;
    /**
     * Set on every parseKlineData call, including a null one; each data set built afterwards
     * enables highlighting only when this is true.
     */
    private boolean landscape = false; //定义横竖屏标识符
    /**
     * Stored on every parse call, even when sourceData is null and nothing else changes.
     */
    private String assetId;

    /**
     * mTime replaces the default "m1" and is passed to DataTimeUtil when the x labels are
     * formatted.
     */
    public KLineTokenDataManage(Context mContext, String mTime) {
        this.mContext = mContext;
        this.mTime = mTime;
    }

    /**
     * Each row must hold at least six strings in this order: time in milliseconds, open, close,
     * low, high, volume. Close comes before low and high. A value that does not parse throws
     * NumberFormatException out of Long.valueOf or Double.valueOf. Such a failure leaves kDatas
     * and the entry lists partly filled for the rows already read.
     */
    public void parseKlineData(ArrayList<ArrayList<String>> sourceData, String assetId, boolean isLandscape) {
        this.assetId = assetId;
        this.landscape = isLandscape;
        // A null source keeps all earlier data, but assetId and landscape have already been
        // replaced above.
        if (sourceData == null) {
            return;
        }
        // These clears run before the size check, so an empty source still wipes the bars, the MA
        // overlays and the candle and close entries.
        kDatas.clear();
        lineDataMA.clear();
        lineDataMAVol.clear();
        candleEntries.clear();
        lineMinuteEntries.clear();
        // On an empty source the method returns here. xVal, the volume and MA entry lists and
        // every data set built earlier keep their old contents.
        if (!(sourceData.size() > 0)) {
            return;
        }
        xVal.clear();//清空重加
        // Fresh lists rather than clears. Data sets built on the old lists keep their own entries,
        // and initKlineMA and initMAVOL pick up these new lists later in this call.
        barVolEntries = new ArrayList<>();
        line5Entries = new ArrayList<>();
        line10Entries = new ArrayList<>();
        line20Entries = new ArrayList<>();
        line5BarEntries = new ArrayList<>();
        line10BarEntries = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            KLineDataModel data = new KLineDataModel();
            String dateMill = sourceData.get(i).get(0);
            String open = sourceData.get(i).get(1);
            String close = sourceData.get(i).get(2);
            String min = sourceData.get(i).get(3);
            String max = sourceData.get(i).get(4);
            String volume = sourceData.get(i).get(5);
            // Prices are parsed as double and kept at full precision in the model; they are cast
            // to float only when entries are built below.
            data.setDateMills(Long.valueOf(dateMill));
            data.setOpen(Double.valueOf(open));
            data.setHigh(Double.valueOf(max));
            data.setLow(Double.valueOf(min));
            data.setClose(Double.valueOf(close));
            // NaN or negative volume becomes 0. For example "-3" gives 0, "NaN" gives 0 and "12.5"
            // stays 12.5.
            Double vol = Double.isNaN(Double.parseDouble(volume)) || Double.parseDouble(volume) < 0 ? 0 : Double.parseDouble(volume);
            data.setVolume(NumberUtils.stringNoE10ForVol(vol));

            // The window covers rows i-4 through i, so at i = 5 it averages rows 5, 4, 3, 2 and 1.
            // Row 0 never enters a 5-bar average, and rows 0 to 4 get no MA5 value set.
            if (i >= 5) {  //从第6个数据开始计算5日均线
                double sum5Close = 0.0, sum5Vol = 0.0;
                for (int j = 0; j < 5; j++) {//遍历周期，添加当前与前4天的值
                    // These sums read the raw strings again and clean the volume the same way as above.
                    String close1 = sourceData.get(i - j).get(2);
                    String volume1 = sourceData.get(i - j).get(5);
                    sum5Close += Double.valueOf(close1);
                    double vol1 = Double.valueOf(volume1);
                    sum5Vol += Double.isNaN(vol1) || vol1 < 0 ? 0 : vol1;
                }
                // Divides by the fixed count 5, not by N1, so changing N1 does not affect the
                // averages built here.
                data.setMa5(sum5Close / 5);
                data.setMa5Volume(sum5Vol / 5);
            }
            // Same pattern over rows i-9 through i. At i = 10 it averages rows 1 to 10, for both
            // close and cleaned volume.
            if (i >= 10) {
                double sum10Close = 0.0, sum10Vol = 0.0;
                for (int j = 0; j < 10; j++) {
                    String close1 = sourceData.get(i - j).get(2);
                    String volume1 = sourceData.get(i - j).get(5);
                    sum10Close += Double.valueOf(close1);
                    double vol1 = Double.valueOf(volume1);
                    sum10Vol += Double.isNaN(vol1) || vol1 < 0 ? 0 : vol1;
                }
                data.setMa10(sum10Close / 10);
                data.setMa10Volume(sum10Vol / 10);
            }
            // Only a close-price 20-bar average is computed; there is no 20-bar volume average.
            if (i >= 20) {
                double sum20 = 0.0;
                for (int j = 0; j < 20; j++) {
                    String close1 = sourceData.get(i - j).get(2);
                    sum20 += Double.valueOf(close1);
                }
                data.setMa20(sum20 / 20);
            }
            // Overwritten for every row, so after the loop it holds the last model's getPreClose
            // value.
            preClosePrice = data.getPreClose();
            // The model must be added before the lines below, because they read it back through
            // getKLineDatas().get(i).
            kDatas.add(data);
            // Label for bar i, formatted from its millisecond time with the mTime pattern.
            xVal.add(DataTimeUtil.getMinuteTime(getKLineDatas().get(i).getDateMills(), mTime));
            // The CandleEntry values are passed in the order high, low, open, close, each cast to
            // float.
            candleEntries.add(new CandleEntry(i, i + offSet, (float) getKLineDatas().get(i).getHigh(),
                    (float) getKLineDatas().get(i).getLow(), (float) getKLineDatas().get(i).getOpen(),
                    (float) getKLineDatas().get(i).getClose()));//K线
            // The close-price series drawn by initLineView.
            lineMinuteEntries.add(new Entry(i, i + offSet, (float) getKLineDatas().get(i).getClose()));//分时线
            double open1 = getKLineDatas().get(i).getOpen();
            double close1 = getKLineDatas().get(i).getClose();
            float barVol = (float) getKLineDatas().get(i).getVolume();
            // The last argument marks direction. Open 10 with close 9 gives 0f, and a rising or
            // flat bar (for example open 9, close 9) gives 1f.
            barVolEntries.add(new BarEntry(i, i + offSet, barVol, open1 > close1 ? 0f : 1f));
            // MA entries start at x = 5, 10 and 20. These lists are shorter than candleEntries by
            // those counts, but their x values still line up with the candles.
            if (i >= 5) {
                line5BarEntries.add(new Entry(i, i + offSet, (float) (getKLineDatas().get(i).getMa5Volume())));
                line5Entries.add(new Entry(i, i + offSet, (float) (getKLineDatas().get(i).getMa5())));
            }
            if (i >= 10) {
                line10BarEntries.add(new Entry(i, i + offSet, (float) (getKLineDatas().get(i).getMa10Volume())));
                line10Entries.add(new Entry(i, i + offSet, (float) (getKLineDatas().get(i).getMa10())));
            }
            if (i >= 20) {
                line20Entries.add(new Entry(i, i + offSet, (float) (getKLineDatas().get(i).getMa20())));
            }
        }

        // Local alias of kDatas; the padding loop and the color choice below read it.
        ArrayList<KLineDataModel> kLineDatas = getKLineDatas();
        /**add empty to keep same size */
        for (int i = kLineDatas.size(); i < kLineDatas.size() + mEmptyCount; i++) {
            // kLineDatas is not changed inside this loop, so the bound is fixed. Exactly
            // mEmptyCount NaN placeholders are appended: with 100 bars and the default 20, x runs
            // from 100 to 119.
            candleEntries.add(new CandleEntry(i, i + offSet, Float.NaN, Float.NaN, Float.NaN, Float.NaN));//K线
            lineMinuteEntries.add(new Entry(i, i + offSet,  Float.NaN));//分时线
            float volume = Float.NaN;
            // Placeholder bars carry NaN volume and the falling-direction flag 0f.
            barVolEntries.add(new BarEntry(i, i + offSet, volume, 0f));
            line5Entries.add(new Entry(i, i + offSet, Float.NaN));
            line10Entries.add(new Entry(i, i + offSet, Float.NaN));
            line20Entries.add(new Entry(i, i + offSet, Float.NaN));
            line5BarEntries.add(new Entry(i, i + offSet, Float.NaN));
            line10BarEntries.add(new Entry(i, i + offSet, Float.NaN));
        }

        // Built after the padding, so the candle set includes the placeholder slots and is told
        // their count through setEmptyCount.
        candleDataSet = setACandle(candleEntries);
        // Overlays and sub-charts are built only after kDatas is complete, because every indicator
        // entity and getPrecision read it.
        init();
        initDeputy();

        // kLineDatas is non-empty here because an empty source returned earlier. A falling last
        // bar picks down_color, and a rising or flat one picks up_color.
        int upColor = ContextCompat.getColor(mContext, R.color.color_666666);
        if (kLineDatas != null && kLineDatas.size() > 0) {
            KLineDataModel kLineValue = kLineDatas.get(kLineDatas.size() - 1);
            if (kLineValue != null) {
                if (kLineValue.getOpen() > kLineValue.getClose()) {
                    upColor = ContextCompat.getColor(mContext, R.color.down_color);
                } else if (kLineValue.getOpen() < kLineValue.getClose()) {
                    upColor = ContextCompat.getColor(mContext, R.color.up_color);
                } else {
                    upColor = ContextCompat.getColor(mContext, R.color.up_color);
                }
            }
        }
        // Builds the close-price line last; it uses the upColor just chosen.
        this.initLineView(upColor);
    }

    /**
     * Decimal places for line values, taken from the last bar's close. The thresholds are checked
     * in order and each later match overwrites the earlier one. For example, a close of 0.05
     * passes the checks for under 1 and under 0.1 but not under 0.01, giving 5. A close of 2, or
     * no bars, gives 2.
     */
    public int getPrecision() {
        int precision = 2;
        ArrayList<KLineDataModel> kLineDatas = getKLineDatas();
        if (kLineDatas != null && getKLineDatas().size() > 0) {
            KLineDataModel kLineValue = getKLineDatas().get(getKLineDatas().size() - 1);
            if (kLineValue != null) {
                if (kLineValue.getClose() < 1) {
                    precision = 4;
                }
                if (kLineValue.getClose() < 0.1) {
                    precision = 5;
                }
                if (kLineValue.getClose() < 0.01) {
                    precision = 6;
                }
                if (kLineValue.getClose() < 0.001) {
                    precision = 7;
                }
                if (kLineValue.getClose() < 0.0001) {
                    precision = 8;
                }
                if (kLineValue.getClose() < 0.00001) {
                    precision = 9;
                }
                if (kLineValue.getClose() < 0.000001) {
                    precision = 10;
                }
            }
        }
        return precision;
    }

    /**
     * Removes sets from lineDataMA whose getLabel() matches label under the == check below. The
     * removeKline methods pass the same string literals that the init methods used as labels.
     */
    private void removeKLineMA(String label) {
        for (int m = 0; m < lineDataMA.size(); m++) {
            ILineDataSet iLineDataSet = lineDataMA.get(m);
            if (iLineDataSet != null) {
                if (iLineDataSet.getLabel() == label) {
                    lineDataMA.remove(iLineDataSet);
                }
            }
        }
    }


    /**
     * K线主图区域
     */
    private void init() {
        // Each enabled overlay appends to lineDataMA, except SAR, which fills lineDataSAR.
        // lineDataMA was cleared earlier in parseKlineData, so a parse does not stack copies, but
        // calling an initKline method directly a second time does.
        if (mIsShowMA) {
            initKlineMA();
        }
        if (mIsShowEMA) {
            initKlineEMA();
        }
        if (mIsShowENE) {
            initKlineENE();
        }
        if (mIsShowDC) {
            initKlineDC();
        }
        if (mIsShowBOLL) {
            initKlineBOLL();
        }
        if (mIsShowSAR) {
            initKlineSAR();
        }

    }


    /**
     * K线副图区域
     */
    private void initDeputy() {
        // Each sub-chart init clears its own list before filling it. initMAVOL does not clear; it
        // relies on parseKlineData having cleared lineDataMAVol.
        if (mShowDeputyMAVOL) {
            initMAVOL();
        }
        if (mShowDeputyMACD) {
            initMACD();
        }
        if (mShowDeputyKDJ) {
            initKDJ();
        }
        if (mShowDeputySKDJ) {
            initSKDJ();
        }
        if (mShowDeputyRSI) {
            initRSI();
        }
        if (mShowDeputyStochRSI) {
            initStochRSI();
        }
        if (mShowDeputyWR) {
            initWR();
        }
        if (mShowDeputyCCI) {
            initCCI();
        }
        if (mShowDeputyTRIX) {
            initTRIX();
        }
        if (mShowDeputyROC) {
            initROC();
        }
        if (mShowDeputyDMI) {
            initDMI();
        }
        if (mShowDeputyOBV) {
            initOBV();
        }
        if (mShowDeputyVR) {
            initVR();
        }

    }

    /**
     * By default the MA overlay and the volume sub-chart are on and everything else is off. The
     * flags are read only in init and initDeputy.
     */
    private boolean mIsShowMA = true, mIsShowEMA = false, mIsShowENE = false, mIsShowDC = false, mIsShowBOLL = false, mIsShowSAR = false,
            mShowDeputyMAVOL = true, mShowDeputyMACD = false, mShowDeputyKDJ = false, mShowDeputySKDJ = false, mShowDeputyRSI = false,
            mShowDeputyStochRSI = false, mShowDeputyWR = false, mShowDeputyCCI = false, mShowDeputyTRIX = false, mShowDeputyROC = false,
            mShowDeputyDMI = false, mShowDeputyOBV = false,
            mShowDeputyVR = false;

    /**
     * Assigned new lists on every non-empty parse and null before the first one. initKlineMA or
     * initMAVOL called before that would wrap null lists.
     */
    private ArrayList<Entry> line5Entries, line10Entries, line20Entries, line5BarEntries, line10BarEntries;
    private ArrayList<BarEntry> barVolEntries;
    /**
     * SAR points, one per bar, rebuilt by initKlineSAR.
     */
    private ArrayList<Entry> sarData;

    /**
     * 分时数据
     */
    private ArrayList<ILineDataSet> mTimeLineData;

    /**
     * Null until the first non-empty parse; afterwards it is a one-element list holding the
     * close-price line.
     */
    public ArrayList<ILineDataSet> getTimeLineData() {
        return mTimeLineData;
    }

    /**
     * 分时线点
     */
    public void initLineView(int upColor) {
        // Wraps lineMinuteEntries, placeholders included, in one line set. Highlighting and its
        // horizontal indicator are on only in landscape. upColor is handed to setOftenColor, and
        // mTimeLineData is replaced by a new list each call.
        LineDataSet set = new LineDataSet(lineMinuteEntries, "分时线");
        set.setDrawHorizontalHighlightIndicator(landscape);
        set.setHighlightEnabled(landscape);
        set.setDrawCircleDashMarker(true);
        set.setDrawValues(false);
        set.setLineWidth(0.6f);
        set.setColor(ContextCompat.getColor(mContext, R.color.minute_blue));
        set.setDrawFilled(true);
        set.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setTimeDayType(1); //设置是日数据还是分钟数据
        set.setOftenLineEnabled(true);
        set.setOftenColor(upColor);
        set.setEmptyCount(mEmptyCount);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        mTimeLineData = dataSets;
    }

    /**
     * 蜡烛图
     */
    private ArrayList<CandleEntry> candleEntries = new ArrayList<>();

    /**
     * 分时数据
     */
    private ArrayList<Entry> lineMinuteEntries = new ArrayList<>();

    /**
     * 主图EMA 的数据
     */
    private ArrayList<Entry> ema7Data = new ArrayList<>();
    private ArrayList<Entry> ema30Data = new ArrayList<>();

    /**
     * 主图ENE 的数据
     */
    private ArrayList<Entry> eneData = new ArrayList<>();
    private ArrayList<Entry> eneUPPERData = new ArrayList<>();
    private ArrayList<Entry> eneLOWERData = new ArrayList<>();

    /**
     * 主图DC 的数据
     */
    private ArrayList<Entry> dcmidData = new ArrayList<>();
    private ArrayList<Entry> dcUPPERData = new ArrayList<>();
    private ArrayList<Entry> dcLOWERData = new ArrayList<>();

    /**
     * SAR
     */
    private List<IScatterDataSet> lineDataSAR = new ArrayList<>();


    /**
     * k线图均线
     */
    public void initKlineMA() {
        // Uses the MA lists built in parseKlineData, so MA_5 starts at x = 5, MA_10 at x = 10 and
        // MA_20 at x = 20. No placeholders are added here beyond those appended in parseKlineData.
        lineDataMA.add(setALine(R.color.color_2485bd, line5Entries, "MA_5", false));
        lineDataMA.add(setALine(R.color.color_ff4c94, line10Entries, "MA_10", false));
        lineDataMA.add(setALine(R.color.color_f5ad02, line20Entries, "MA_20", false));
    }

    /**
     * K线图EMA
     */
    public void initKlineEMA() {
        // EMA_7 points start at index 7 and EMA_30 points at index 30, both bounded by the size of
        // the EMA30 list. With 25 bars, EMA_30 gets no points. Neither list is padded with
        // placeholders.
        ema7Data = new ArrayList<>();
        ema30Data = new ArrayList<>();
        EMAEntity eMAEntity = new EMAEntity(getKLineDatas());
        for (int i = 0; i < eMAEntity.getEMA30().size(); i++) {
            if (i >= 7) {
                ema7Data.add(new Entry(i, i + offSet, (float) eMAEntity.getEMA7().get(i)));
            }
            if (i >= 30) {
                ema30Data.add(new Entry(i, i + offSet, (float) eMAEntity.getEMA30().get(i)));
            }
        }
        lineDataMA.add(setALine(R.color.color_2485bd, ema7Data, "EMA_7", false));
        lineDataMA.add(setALine(R.color.color_ff4c94, ema30Data, "EMA_30", false));
    }

    /**
     * K线图ENE
     */
    public void initKlineENE() {
        eneData = new ArrayList<>();
        eneUPPERData = new ArrayList<>();
        eneLOWERData = new ArrayList<>();
        // All three bands start at index 10 and are not padded with placeholders.
        ENEEntity eneEntity = new ENEEntity(getKLineDatas(), 11, 9, 10);
        for (int i = 0; i < eneEntity.getMID().size(); i++) {
            if (i >= 10) {
                eneData.add(new Entry(i, i + offSet, (float) eneEntity.getMID().get(i)));
                eneUPPERData.add(new Entry(i, i + offSet, (float) eneEntity.getUPPER().get(i)));
                eneLOWERData.add(new Entry(i, i + offSet, (float) eneEntity.getLOWER().get(i)));
            }
        }
        lineDataMA.add(setALine(R.color.color_2485bd, eneData, "ENE_MID", false));
        lineDataMA.add(setALine(R.color.color_ff4c94, eneUPPERData, "ENE_UPPER", false));
        lineDataMA.add(setALine(R.color.color_f5ad02, eneLOWERData, "ENE_LOWER", false));
    }

    /**
     * K线图DC
     */
    public void initKlineDC() {
        dcmidData = new ArrayList<>();
        dcUPPERData = new ArrayList<>();
        dcLOWERData = new ArrayList<>();
        // Built with the argument 20 to DCEntity, but entries start at index 10; no placeholders
        // are added.
        DCEntity dCEntity = new DCEntity(getKLineDatas(), 20);
        for (int i = 0; i < dCEntity.getMID().size(); i++) {
            if (i >= 10) {
                dcmidData.add(new Entry(i, i + offSet, (float) dCEntity.getMID().get(i)));
                dcUPPERData.add(new Entry(i, i + offSet, (float) dCEntity.getUPPER().get(i)));
                dcLOWERData.add(new Entry(i, i + offSet, (float) dCEntity.getLOWER().get(i)));
            }
        }
        lineDataMA.add(setALine(R.color.color_2485bd, dcmidData, "DC_MID", false));
        lineDataMA.add(setALine(R.color.color_ff4c94, dcUPPERData, "DC_UPPER", false));
        lineDataMA.add(setALine(R.color.color_f5ad02, dcLOWERData, "DC_LOWER", false));
    }


    /**
     * BOLL 的数据
     */
    private ArrayList<Entry> bollDataUP = new ArrayList<>();
    private ArrayList<Entry> bollDataMB = new ArrayList<>();
    private ArrayList<Entry> bollDataDN = new ArrayList<>();

    public void initKlineBOLL() {
        // Entries start at index BOLLN, which is 26 by default. A later change to BOLLN changes
        // both the period and the start index on the next build.
        BOLLEntity bollEntity = new BOLLEntity(getKLineDatas(), BOLLN);
        bollDataUP = new ArrayList<>();
        bollDataMB = new ArrayList<>();
        bollDataDN = new ArrayList<>();
        for (int i = 0; i < bollEntity.getUPs().size(); i++) {
            if (i >= BOLLN) {
                bollDataUP.add(new Entry(i, i + offSet, (float) bollEntity.getUPs().get(i)));
                bollDataMB.add(new Entry(i, i + offSet, (float) bollEntity.getMBs().get(i)));
                bollDataDN.add(new Entry(i, i + offSet, (float) bollEntity.getDNs().get(i)));
            }
        }
        lineDataMA.add(setALine(R.color.color_2485bd, bollDataUP, "BOLL_UP", false));
        lineDataMA.add(setALine(R.color.color_ff4c94, bollDataMB, "BOLL_MB", false));
        lineDataMA.add(setALine(R.color.color_f5ad02, bollDataDN, "BOLL_DN", false));
    }

    /**
     * K线图SAR
     */
    public void initKlineSAR() {
        // lineDataSAR is cleared first, so repeated calls replace the scatter set instead of
        // stacking it. Every bar gets a point and there is no padding.
        lineDataSAR.clear();
        sarData = new ArrayList<>();
        SAREntity sAREntity = new SAREntity(getKLineDatas(), 4);
        for (int i = 0; i < sAREntity.getSAR().size(); i++) {
            sarData.add(new Entry(i, i + offSet, (float) sAREntity.getSAR().get(i)));
        }
        lineDataSAR.add(setScatter(sarData, "SAR_V", false));
    }

    /**
     * 设置均线是否显示
     */
    public void setVisibilityMA(boolean state) {
        // Only stores the flag; the MA sets already in lineDataMA stay until removeKlineMA or the
        // next parse.
        mIsShowMA = state;
    }

    /**
     * 移除均线数据
     */
    public void removeKlineMA() {
        // Clears the flag and removes the three MA sets at once, so the next parse does not
        // rebuild them either.
        mIsShowMA = false;
        removeKLineMA("MA_5");
        removeKLineMA("MA_10");
        removeKLineMA("MA_20");
    }


    /**
     * 设置EMA是否显示
     */
    public void setVisibilityEMA(boolean state) {
        mIsShowEMA = state;
    }

    /**
     * 移除EMA数据
     */
    public void removeKlineEMA() {
        // Same pattern as removeKlineMA for the two EMA labels.
        mIsShowEMA = false;
        removeKLineMA("EMA_7");
        removeKLineMA("EMA_30");
    }

    /**
     * 设置ENE是否显示
     */
    public void setVisibilityENE(boolean state) {
        mIsShowENE = state;
    }

    /**
     * 移除ENE数据
     */
    public void removeKlineENE() {
        // Same pattern for the three ENE labels.
        mIsShowENE = false;
        removeKLineMA("ENE_MID");
        removeKLineMA("ENE_UPPER");
        removeKLineMA("ENE_LOWER");
    }

    /**
     * 设置DC是否显示
     */
    public void setVisibilityDC(boolean state) {
        mIsShowDC = state;
    }

    /**
     * 移除DC数据
     */
    public void removeKlineDC() {
        // Same pattern for the three DC labels.
        mIsShowDC = false;
        removeKLineMA("DC_MID");
        removeKLineMA("DC_UPPER");
        removeKLineMA("DC_LOWER");
    }

    /**
     * 设置SAR是否显示
     */
    public void setVisibilitySAR(boolean state) {
        mIsShowSAR = state;
    }

    /**
     * 移除SAR数据
     */
    public void removeKlineSAR() {
        // SAR lives in its own list, so clearing it removes the overlay outright.
        mIsShowSAR = false;
        lineDataSAR.clear();
    }

    /**
     * 设置BOLL是否显示
     */
    public void setVisibilityBOLL(boolean state) {
        mIsShowBOLL = state;
    }

    /**
     * 移除BOLL数据
     */
    public void removeKlineBOLL() {
        // Same pattern for the three BOLL labels.
        mIsShowBOLL = false;
        removeKLineMA("BOLL_UP");
        removeKLineMA("BOLL_MB");
        removeKLineMA("BOLL_DN");
    }


    /**
     * 成交量均线
     * MA5MA10
     */
    public void initMAVOL() {
        // The volume bar set is built from barVolEntries, which already carries the placeholders.
        // The two average lines use the label overload, so their labels are "ma" followed by the
        // color resource id. Nothing is cleared here, so a second direct call stacks two more
        // lines.
        volumeDataSet = setABar(barVolEntries, "成交量");
        lineDataMAVol.add(setALine(R.color.color_2485bd, line5BarEntries, false));
        lineDataMAVol.add(setALine(R.color.color_ff4c94, line10BarEntries, false));
    }

    /**
     * MACD 红绿柱 线
     */
    private ArrayList<BarEntry> macdData = new ArrayList<>();
    private ArrayList<Entry> deaData = new ArrayList<>();
    private ArrayList<Entry> difData = new ArrayList<>();

    /**
     * 初始化MACD(12日EMA 26日日EMA 的值)
     */
    public void initMACD() {
        // The loop runs over the bar count, so each MACDEntity list must be at least that long.
        // Each bar's MACD value is also passed as the BarEntry's fourth argument. NaN placeholders
        // follow, keeping all three lists at bars + mEmptyCount.
        MACDEntity bollEntity = new MACDEntity(getKLineDatas(), SHORT, LONG, M);
        macdData = new ArrayList<>();
        deaData = new ArrayList<>();
        difData = new ArrayList<>();
        for (int i = 0; i < getKLineDatas().size(); i++) {
            macdData.add(new BarEntry(i, i + offSet, (float) bollEntity.getMACD().get(i), bollEntity.getMACD().get(i)));
            deaData.add(new Entry(i, i + offSet, (float) bollEntity.getDEA().get(i)));
            difData.add(new Entry(i, i + offSet, (float) bollEntity.getDIF().get(i)));
        }
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            macdData.add(new BarEntry(i, i + offSet, Float.NaN, Float.NaN));
            deaData.add(new Entry(i, i + offSet, Float.NaN));
            difData.add(new Entry(i, i + offSet, Float.NaN));
        }
        // Labelled "BarDataSet" through the one-argument overload and replaces any earlier MACD
        // bar set.
        barDataMACD = setABar(macdData);
        lineDataMACD.clear();
        // These lines get "ma" plus the resource id as their label, since no explicit label is
        // given.
        lineDataMACD.add(setALine(R.color.color_2485bd, deaData));
        lineDataMACD.add(setALine(R.color.color_ff4c94, difData));
    }

    /**
     * 初始化KDJ 9  3 3 平均值
     * K 是快速确认线(最低值+最高值)
     * D 是慢速确认线
     * J 是方向敏感线
     * （收盘价-最低值）/(最高值-最低值）*100
     */
    private ArrayList<Entry> kData = new ArrayList<>();
    private ArrayList<Entry> dData = new ArrayList<>();
    private ArrayList<Entry> sdData = new ArrayList<>();
    private ArrayList<Entry> skData = new ArrayList<>();
    private ArrayList<Entry> jData = new ArrayList<>();

    public void initKDJ() {
        // Computed with KDJN, KDJM1 and KDJM2, but labelled with N1, N2 and N3, which gives
        // "KDJ5", "KDJ20" and "KDJ30" by default. Only the K line passes true, so only it can be
        // highlighted in landscape.
        KDJEntity kdjEntity = new KDJEntity(getKLineDatas(), KDJN, KDJM1, KDJM2);
        kData = new ArrayList<>();
        dData = new ArrayList<>();
        jData = new ArrayList<>();
        for (int i = 0; i < kdjEntity.getD().size(); i++) {
            kData.add(new Entry(i, i + offSet, (float) kdjEntity.getK().get(i)));
            dData.add(new Entry(i, i + offSet, (float) kdjEntity.getD().get(i)));
            jData.add(new Entry(i, i + offSet, (float) kdjEntity.getJ().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            kData.add(new Entry(i, i + offSet, Float.NaN));
            dData.add(new Entry(i, i + offSet, Float.NaN));
            jData.add(new Entry(i, i + offSet, Float.NaN));
        }
        // Cleared just before refilling, so repeated calls leave exactly three sets.
        lineDataKDJ.clear();
        lineDataKDJ.add(setALine(R.color.color_2485bd, kData, "KDJ" + N1, true));
        lineDataKDJ.add(setALine(R.color.color_ff4c94, dData, "KDJ" + N2, false));
        lineDataKDJ.add(setALine(R.color.color_f5ad02, jData, "KDJ" + N3, false));
    }


    /**
     * init Slow KDJ 9  3 3 平均值
     * K 是快速确认线(最低值+最高值)
     * D 是慢速确认线
     * （收盘价-最低值）/(最高值-最低值）*100
     */
    public void initSKDJ() {
        // Same inputs as KDJ. The labels come out as "SKDJ_K5" and "SKDJ_D20" by default, and only
        // the K line can be highlighted.
        SKDJEntity kdjEntity = new SKDJEntity(getKLineDatas(), KDJN, KDJM1, KDJM2);
        skData = new ArrayList<>();
        sdData = new ArrayList<>();
        for (int i = 0; i < kdjEntity.getD().size(); i++) {
            skData.add(new Entry(i, i + offSet, (float) kdjEntity.getK().get(i)));
            sdData.add(new Entry(i, i + offSet, (float) kdjEntity.getD().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            skData.add(new Entry(i, i + offSet, Float.NaN));
            sdData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataSKDJ.clear();
        lineDataSKDJ.add(setALine(R.color.color_2485bd, skData, "SKDJ_K" + N1, true));
        lineDataSKDJ.add(setALine(R.color.color_ff4c94, sdData, "SKDJ_D" + N2, false));
    }




    /**
     * RSI index for 寻找买卖点
     * 计算 RSIN1 RSIN2 RSIN3 三个周期的RSI
     */
    private ArrayList<Entry> rsiData6 = new ArrayList<>();
    private ArrayList<Entry> rsiData12 = new ArrayList<>();
    private ArrayList<Entry> rsiData24 = new ArrayList<>();

    public void initRSI() {
        // Three separate RSI computations over the same bars, with periods 6, 12 and 24 by
        // default. The loop bound comes from the first one, so the other two must have at least as
        // many values.
        RSIEntity rsiEntity1 = new RSIEntity(getKLineDatas(), RSIN1);
        RSIEntity rsiEntity2 = new RSIEntity(getKLineDatas(), RSIN2);
        RSIEntity rsiEntity3 = new RSIEntity(getKLineDatas(), RSIN3);
        rsiData6 = new ArrayList<>();
        rsiData12 = new ArrayList<>();
        rsiData24 = new ArrayList<>();
        for (int i = 0; i < rsiEntity1.getRSIs().size(); i++) {
            rsiData6.add(new Entry(i, i + offSet, (float) rsiEntity1.getRSIs().get(i)));
            rsiData12.add(new Entry(i, i + offSet, (float) rsiEntity2.getRSIs().get(i)));
            rsiData24.add(new Entry(i, i + offSet, (float) rsiEntity3.getRSIs().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            rsiData6.add(new Entry(i, i + offSet, Float.NaN));
            rsiData12.add(new Entry(i, i + offSet, Float.NaN));
            rsiData24.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataRSI.clear();
        lineDataRSI.add(setALine(R.color.color_2485bd, rsiData6, "RSI" + RSIN1, true));
        lineDataRSI.add(setALine(R.color.color_ff4c94, rsiData12, "RSI" + RSIN2, false));
        lineDataRSI.add(setALine(R.color.color_f5ad02, rsiData24, "RSI" + RSIN3, false));
    }

    /**
     * init Stochastic RSI
     * StochRSI = (rsi - rsilo) / (rsihi - rsilo)
     * <p>
     * rsi = RSI(x) 		当前的RSI指标。此公式可取任意天数的RSI。
     * rsilo = MIN(RSI(x), A) 	底部RSI，或者过去A天的最小RSI。
     * rsihi = MAX(RSI(x), A) 	过去A天的最高RSI。
     */
    private ArrayList<Entry> stochRSIData = new ArrayList<>();
    private ArrayList<Entry> stochRSIData3 = new ArrayList<>();

    public void initStochRSI() {
        // Uses the RSIN1 and RSIN2 periods, but the labels are the fixed strings "StochRSI_14" and
        // "StochRSI_14_1", whatever those periods are.
        StochRSIEntity rsiEntity1 = new StochRSIEntity(getKLineDatas(), RSIN1);
        StochRSIEntity rsiEntity2 = new StochRSIEntity(getKLineDatas(), RSIN2);
        stochRSIData = new ArrayList<>();
        stochRSIData3 = new ArrayList<>();
        for (int i = 0; i < rsiEntity1.getRSIs().size(); i++) {
            stochRSIData.add(new Entry(i, i + offSet, (float) rsiEntity1.getStochRSIs().get(i)));
            stochRSIData3.add(new Entry(i, i + offSet, (float) rsiEntity2.getStochRSIs().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            stochRSIData.add(new Entry(i, i + offSet, Float.NaN));
            stochRSIData3.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataStochRSI.clear();
        lineDataStochRSI.add(setALine(R.color.color_2485bd, stochRSIData, "StochRSI_14", true));
        lineDataStochRSI.add(setALine(R.color.color_ff4c94, stochRSIData3, "StochRSI_14_1", false));
    }

    /**
     * init WR index 威廉指标
     * 是当日收盘价与财产周期的最高价或最低价的差价比，主要用来衡量市场的超买和超卖现象。
     * <p>
     * 是摇摆指标，只能用于短期价格的分析
     * 其值介于0~100
     * 数值低表示股价已进入超卖区（跌幅大，短期内将反弹)
     * 数值高表示股价已进入超买区（涨幅大，短期内将回落）
     * 常以50为中界线。
     */
    private ArrayList<Entry> wr10Data = new ArrayList<>();
    private ArrayList<Entry> wr6Data = new ArrayList<>();

    public void initWR() {
        // WREntity takes no period argument here. The WR10 list sets the loop bound, and the WR6
        // list is read at the same indices.
        WREntity wrEntity = new WREntity(getKLineDatas());
        wr10Data = new ArrayList<>();
        wr6Data = new ArrayList<>();
        for (int i = 0; i < wrEntity.getWR10().size(); i++) {
            wr10Data.add(new Entry(i, i + offSet, (float) wrEntity.getWR10().get(i)));
            wr6Data.add(new Entry(i, i + offSet, (float) wrEntity.getWR6().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            wr10Data.add(new Entry(i, i + offSet, Float.NaN));
            wr6Data.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataWR.clear();
        lineDataWR.add(setALine(R.color.color_2485bd, wr10Data, "WR_10", true));
        lineDataWR.add(setALine(R.color.color_ff4c94, wr6Data, "WR_6", false));
    }

    /**
     * init  CCI 20日
     * 计算测量现时价格与股价平均线的偏差值
     */
    private ArrayList<Entry> cciData = new ArrayList<>();

    public void initCCI() {
        // The period 20 is passed as a literal. The result is one line labelled "cci_20", padded
        // to bars + mEmptyCount.
        CCIEntity cciEntity = new CCIEntity(getKLineDatas(), 20);
        cciData = new ArrayList<>();
        for (int i = 0; i < cciEntity.getCCIs().size(); i++) {
            cciData.add(new Entry(i, i + offSet, (float) cciEntity.getCCIs().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            cciData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataCCI.clear();
        lineDataCCI.add(setALine(R.color.color_2485bd, cciData, "cci_20", true));
    }

    /**
     * TRIX 三重指数平滑平均线
     */
    private ArrayList<Entry> trixData = new ArrayList<>();
    private ArrayList<Entry> mtrixData = new ArrayList<>();

    public void initTRIX() {
        // TRIXEntity gets the literals 12 and 9. The TRIX list sets the loop bound, and MTRIX is
        // read at the same indices.
        TRIXEntity eEntity = new TRIXEntity(getKLineDatas(), 12, 9);
        trixData = new ArrayList<>();
        mtrixData = new ArrayList<>();
        for (int i = 0; i < eEntity.getTRIX().size(); i++) {
            trixData.add(new Entry(i, i + offSet, (float) eEntity.getTRIX().get(i)));
            mtrixData.add(new Entry(i, i + offSet, (float) eEntity.getMTRIX().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            trixData.add(new Entry(i, i + offSet, Float.NaN));
            mtrixData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataTRIX.clear();
        lineDataTRIX.add(setALine(R.color.color_2485bd, trixData, "trix_line", true));
        lineDataTRIX.add(setALine(R.color.color_ff4c94, mtrixData, "mtrix_6", false));
    }

    /**
     * ROC 变动速率指标
     */
    private ArrayList<Entry> rocData = new ArrayList<>();
    private ArrayList<Entry> maRocData = new ArrayList<>();

    public void initROC() {
        // ROCEntity gets the literals 12 and 6; both lines are padded with placeholders, and only
        // the ROC line can be highlighted.
        ROCEntity rocEntity = new ROCEntity(getKLineDatas(), 12, 6);
        rocData = new ArrayList<>();
        maRocData = new ArrayList<>();
        for (int i = 0; i < rocEntity.getROC().size(); i++) {
            rocData.add(new Entry(i, i + offSet, (float) rocEntity.getROC().get(i)));
            maRocData.add(new Entry(i, i + offSet, (float) rocEntity.getMAROC().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            rocData.add(new Entry(i, i + offSet, Float.NaN));
            maRocData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataROC.clear();
        lineDataROC.add(setALine(R.color.color_2485bd, rocData, "roc_line", true));
        lineDataROC.add(setALine(R.color.color_ff4c94, maRocData, "maroc_6", false));
    }

    //DMI 动向指标
    private ArrayList<Entry> pdiData = new ArrayList<>();
    private ArrayList<Entry> mdiData = new ArrayList<>();
    private ArrayList<Entry> adxData = new ArrayList<>();
    private ArrayList<Entry> adxrData = new ArrayList<>();

    public void initDMI() {
        // DMIEntity gets 14 and 6. The ADXR list sets the loop bound, so PDI, MDI and ADX must be
        // at least that long.
        DMIEntity vrEntity = new DMIEntity(getKLineDatas(), 14, 6);
        pdiData = new ArrayList<>();
        mdiData = new ArrayList<>();
        adxData = new ArrayList<>();
        adxrData = new ArrayList<>();
        for (int i = 0; i < vrEntity.getADXR().size(); i++) {
            pdiData.add(new Entry(i, i + offSet, (float) vrEntity.getPDI().get(i)));
            mdiData.add(new Entry(i, i + offSet, (float) vrEntity.getMDI().get(i)));
            adxData.add(new Entry(i, i + offSet, (float) vrEntity.getADX().get(i)));
            adxrData.add(new Entry(i, i + offSet, (float) vrEntity.getADXR().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            pdiData.add(new Entry(i, i + offSet, Float.NaN));
            mdiData.add(new Entry(i, i + offSet, Float.NaN));
            adxData.add(new Entry(i, i + offSet, Float.NaN));
            adxrData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataDMI.clear();
        lineDataDMI.add(setALine(R.color.color_2485bd, pdiData, "DMI_PDI", true));
        lineDataDMI.add(setALine(R.color.color_ff4c94, mdiData, "DMI_MDI", false));
        lineDataDMI.add(setALine(R.color.color_f5ad02, adxData, "DMI_ADX", false));
        lineDataDMI.add(setALine(R.color.color_ff4fff, adxrData, "DMI_ADXR", false));
    }

    private List<ILineDataSet> lineDataDMI = new ArrayList<>();

    public List<ILineDataSet> getLineDataDMI() {
        return lineDataDMI;
    }

    public ArrayList<Entry> getDMIPdiData() {
        return pdiData;
    }

    public ArrayList<Entry> getDMIMdiData() {
        return mdiData;
    }

    public ArrayList<Entry> getDMIAdxData() {
        return adxData;
    }

    public ArrayList<Entry> getDMIAdxrData() {
        return adxrData;
    }
    
    
    //OBV 能量潮
    private ArrayList<Entry> obvData = new ArrayList<>();
    private ArrayList<Entry> maobvData = new ArrayList<>();
    public void initOBV() {
        // OBVEntity gets 30. The OBV list sets the loop bound, and the second line is labelled
        // "maobv_10".
        OBVEntity obvEntity = new OBVEntity(getKLineDatas(), 30);
        obvData = new ArrayList<>();
        maobvData = new ArrayList<>();
        for (int i = 0; i < obvEntity.getOBV().size(); i++) {
            obvData.add(new Entry(i, i + offSet, (float) obvEntity.getOBV().get(i)));
            maobvData.add(new Entry(i, i + offSet,(float) obvEntity.getMAOBV().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            obvData.add(new Entry(i, i + offSet,Float.NaN));
            maobvData.add(new Entry(i, i + offSet,Float.NaN));
        }
        lineDataOBV.clear();
        lineDataOBV.add(setALine(R.color.color_2485bd, obvData, "obv_line", true));
        lineDataOBV.add(setALine(R.color.color_ff4c94, maobvData, "maobv_10", false));
    }
    private List<ILineDataSet> lineDataOBV = new ArrayList<>();
    public List<ILineDataSet> getLineDataOBV() {
        return lineDataOBV;
    }
    public ArrayList<Entry> getOBVData() {
        return obvData;
    }
    public ArrayList<Entry> getMAOBVData() {
        return maobvData;
    }
    //VR 成交量变异率
    private ArrayList<Entry> vrData = new ArrayList<>();
    private ArrayList<Entry> mavrData = new ArrayList<>();
    public void initVR() {
        // VREntity gets 24 and 6. The VR list sets the loop bound, and the MAVR list is read at
        // the same indices.
        VREntity vrEntity = new VREntity(getKLineDatas(), 24, 6);
        vrData = new ArrayList<>();
        mavrData = new ArrayList<>();
        for (int i = 0; i < vrEntity.getVR().size(); i++) {
            vrData.add(new Entry(i, i + offSet, (float) vrEntity.getVR().get(i)));
            mavrData.add(new Entry(i, i + offSet, (float) vrEntity.getMAVR().get(i)));
        }
        /**add empty to keep same size */
        for (int i = getKLineDatas().size(); i < getKLineDatas().size() + mEmptyCount; i++) {
            vrData.add(new Entry(i, i + offSet, Float.NaN));
            mavrData.add(new Entry(i, i + offSet, Float.NaN));
        }
        lineDataVR.clear();
        lineDataVR.add(setALine(R.color.color_2485bd, vrData, "vr_line", true));
        lineDataVR.add(setALine(R.color.color_ff4c94, mavrData, "mavr_6", false));
    }
    private List<ILineDataSet> lineDataVR = new ArrayList<>();
    public List<ILineDataSet> getLineDataVR() {
        return lineDataVR;
    }
    public ArrayList<Entry> getVRData() {
        return vrData;
    }
    public ArrayList<Entry> getMAVRData() {
        return mavrData;
    }
   

    /**
     * 设置成交量+均线的显示性
     */
    public void setVisibilityDeputyMAVOL(boolean state) {
        // Like every setVisibilityDeputy method, this only stores the flag, which initDeputy reads
        // on the next parse.
        mShowDeputyMAVOL = state;
    }

    /**
     * 设置MACD的显示性
     */
    public void setVisibilityDeputyMACD(boolean state) {
        mShowDeputyMACD = state;
    }

    /**
     * 设置KDJ显示性
     */
    public void setVisibilityDeputyKDJ(boolean state) {
        mShowDeputyKDJ = state;
    }

    /**
     * 设置SKDJ显示性
     */
    public void setVisibilityDeputySKDJ(boolean state) {
        mShowDeputySKDJ = state;
    }

    /**
     * 设置RSI显示性
     */
    public void setVisibilityDeputyRSI(boolean state) {
        mShowDeputyRSI = state;
    }

    /**
     * 设置 Stochastic RSI显示性
     */
    public void setVisibilityDeputyStochRSI(boolean state) {
        mShowDeputyStochRSI = state;
    }

    /**
     * 设置WR 威廉指数显示
     */
    public void setVisibilityDeputyWR(boolean state) {
        mShowDeputyWR = state;
    }

    /**
     * 设置CCI 顺势指标显示
     */
    public void setVisibilityDeputyCCI(boolean state) {
        mShowDeputyCCI = state;
    }

    /**
     * 设置TRIX 指标显示
     */
    public void setVisibilityDeputyTRIX(boolean state) {
        mShowDeputyTRIX = state;
    }

    /**
     * 设置ROC 指标显示
     */
    public void setVisibilityDeputyROC(boolean state) {
        mShowDeputyROC = state;
    }

    /**
     * 设置DMI 指标显示
     */
    public void setVisibilityDeputyDMI(boolean state) {
        mShowDeputyDMI = state;
    }

    /**
     * 设置OBV 指标显示
     */
    public void setVisibilityDeputyOBV(boolean state) {
        mShowDeputyOBV = state;
    }
    /**
     * 设置VR 指标显示
     */
    public void setVisibilityDeputyVR(boolean state) {
        mShowDeputyVR = state;
    }

    /**
     * The SAR scatter set, kept apart from lineDataMA because it is a scatter set, not a line set.
     */
    public List<IScatterDataSet> getKLineScatter() {
        return lineDataSAR;
    }
   

    /**
     * 设置K线样式
     *
     * @param entries
     */
    private CandleDataSet setACandle(ArrayList<CandleEntry> entries) {
        // Falling candles get up_color and rising candles get down_color, the same mapping setABar
        // uses for bars. Values are drawn at size 10, shadows follow the candle color, and the
        // placeholder count is passed on.
        CandleDataSet candleDataSet = new CandleDataSet(entries, "KLine");
        candleDataSet.setDrawHorizontalHighlightIndicator(landscape);
        candleDataSet.setHighlightEnabled(landscape);
        candleDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setDecreasingColor(ContextCompat.getColor(mContext, R.color.up_color));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingColor(ContextCompat.getColor(mContext, R.color.down_color));
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setNeutralColor(ContextCompat.getColor(mContext, R.color.up_color));
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setValueTextSize(10);
        candleDataSet.setDrawValues(true);
        candleDataSet.setEmptyCount(mEmptyCount);
        return candleDataSet;
    }

    private CandleDataSet bollCandleDataSet;

    /**
     * BOLL 样式
     *
     * @param entries
     */
    private CandleDataSet setBOLLCandle(ArrayList<CandleEntry> entries) {
        // Styled like setACandle, but with values hidden, candle bars turned off and the
        // horizontal highlight indicator fixed off. The result is returned without being stored in
        // the field.
        CandleDataSet bollCandleDataSet = new CandleDataSet(entries, "KLine");
        bollCandleDataSet.setDrawHorizontalHighlightIndicator(false);
        bollCandleDataSet.setHighlightEnabled(landscape);
        bollCandleDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        bollCandleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        bollCandleDataSet.setDecreasingColor(ContextCompat.getColor(mContext, R.color.up_color));
        bollCandleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        bollCandleDataSet.setIncreasingColor(ContextCompat.getColor(mContext, R.color.down_color));
        bollCandleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        bollCandleDataSet.setNeutralColor(ContextCompat.getColor(mContext, R.color.up_color));
        bollCandleDataSet.setDrawValues(false);
        bollCandleDataSet.setShowCandleBar(false);
        return bollCandleDataSet;
    }

    //参数一：typeMa 为线的颜色资源
    private LineDataSet setALine(int typeMa, ArrayList<Entry> dataAverage) {
        // With no label given, the label becomes "ma" followed by the decimal value of the color
        // resource id.
        return setALine(typeMa, dataAverage, "ma" + typeMa);
    }

    private LineDataSet setALine(int typeMa, ArrayList<Entry> dataAverage, boolean drawHorizontalHighlightIndicator) {
        return setALine(typeMa, dataAverage, "ma" + typeMa, drawHorizontalHighlightIndicator);
    }

    private LineDataSet setALine(int typeMa, ArrayList<Entry> dataAverage, String label) {
        return setALine(typeMa, dataAverage, label, false);
    }

    /**
     * The line styling used by every overlay and sub-chart line. The horizontal highlight
     * indicator is always off, and the boolean only decides whether highlighting is enabled.
     * Precision is read from getPrecision, so it reflects the last close at the moment the set is
     * built.
     */
    private LineDataSet setALine(int typeMa, ArrayList<Entry> dataAverage, String label, boolean drawHorizontalHighlightIndicator) {
        LineDataSet lineDataSetStyle = new LineDataSet(dataAverage, label);
        lineDataSetStyle.setDrawCircleDashMarker(false);
        lineDataSetStyle.setDrawHorizontalHighlightIndicator(false);
        // Highlighting is on only when landscape and the flag are both true; in portrait it is off
        // for every line.
        lineDataSetStyle.setHighlightEnabled(landscape ? drawHorizontalHighlightIndicator : false);
        lineDataSetStyle.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        lineDataSetStyle.setDrawValues(false);
        lineDataSetStyle.setColor(ContextCompat.getColor(mContext, typeMa));
        lineDataSetStyle.setPrecision(getPrecision());
        lineDataSetStyle.setLineWidth(0.6f);
        lineDataSetStyle.setDrawCircles(false);
        lineDataSetStyle.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSetStyle;
    }

    /**
     * 初始化bar数据
     */
    private BarDataSet setABar(ArrayList<BarEntry> barVolEntries) {
        return setABar(barVolEntries, "BarDataSet");
    }

    private BarDataSet setABar(ArrayList<BarEntry> barVolEntries, String label) {
        // Highlighting follows landscape, values are hidden, and the colors map increasing to
        // down_color, and decreasing and neutral to up_color. mEmptyCount is passed on so the set
        // knows about the padded slots.
        BarDataSet barVolDataSetStyle = new BarDataSet(barVolEntries, label);
        barVolDataSetStyle.setHighlightEnabled(landscape);
        barVolDataSetStyle.setHighLightColor(ContextCompat.getColor(mContext, R.color.highLight_Color));
        barVolDataSetStyle.setValueTextSize(10);
        barVolDataSetStyle.setDrawValues(false);
        barVolDataSetStyle.setNeutralColor(ContextCompat.getColor(mContext, R.color.up_color));
        barVolDataSetStyle.setIncreasingColor(ContextCompat.getColor(mContext, R.color.down_color));
        barVolDataSetStyle.setDecreasingColor(ContextCompat.getColor(mContext, R.color.up_color));
        barVolDataSetStyle.setIncreasingPaintStyle(Paint.Style.FILL);
        barVolDataSetStyle.setDecreasingPaintStyle(Paint.Style.FILL);
        barVolDataSetStyle.setEmptyCount(mEmptyCount);
        return barVolDataSetStyle;
    }


    private ScatterDataSet setScatter(ArrayList<Entry> dataAverage, String pdi, boolean drawHorizontalHighlightIndicator) {
        // SAR dots use the ma5 color, hide their values and depend on the right axis rather than
        // the left one the other sets use. They are drawn with a new GeoramaShapeRenderer.
        ScatterDataSet scatterData = new ScatterDataSet(dataAverage, pdi);
        scatterData.setHighlightEnabled(drawHorizontalHighlightIndicator);
        scatterData.setDrawValues(false);
        scatterData.setColor(ContextCompat.getColor(mContext, R.color.ma5));
        scatterData.setAxisDependency(YAxis.AxisDependency.RIGHT);
        GeoramaShapeRenderer shapeRenderer = new GeoramaShapeRenderer();
        scatterData.setShapeRenderer(shapeRenderer);
        return scatterData;
    }

    /**
     * Scratch total shared by all getSum calls; getSum resets it on each call.
     */
    float sum = 0;

    /**
     * Sums the closes from begin to end inclusive, adding double closes into a float. For example,
     * getSum(21, 25) adds five closes. A negative begin returns 0, and an end at or past the bar
     * count throws IndexOutOfBoundsException.
     */
    private float getSum(Integer begin, Integer end) {
        sum = 0;
        if (begin < 0) {
            return 0;
        }
        for (int i = begin; i <= end; i++) {
            sum += getKLineDatas().get(i).getClose();
        }
        return sum;
    }

    /**
     * Set only inside the parse loop.
     */
    private double preClosePrice;

    /**
     * Appends to kDatas only; the entry lists and data sets are not rebuilt, and the next parse
     * clears kDatas anyway.
     */
    public void addAKLineData(KLineDataModel data) {
        kDatas.add(data);
    }

    /**
     * Same as addAKLineData for a batch. Bars added this way feed getSum and setOneMaValue but not
     * the existing entries.
     */
    public void addKLineDatas(List<KLineDataModel> datas) {
        kDatas.addAll(datas);
    }

    /**
     * The only synchronized member; it returns the live list, so callers iterate it without a
     * lock.
     */
    public synchronized ArrayList<KLineDataModel> getKLineDatas() {
        return kDatas;
    }

    /**
     * Empties the bars but leaves every entry list and data set as they are.
     */
    public void resetKLineData() {  //重置，清空
        kDatas.clear();
    }

    /**
     * Passing the list returned by getKLineDatas empties it, because kDatas is cleared before
     * addAll reads from it.
     */
    public void setKLineData(ArrayList<KLineDataModel> data) {  //设置数据，先清空再添加
        kDatas.clear();
        kDatas.addAll(data);
    }

    /**
     * Holds one label per bar, with none for the placeholder slots.
     */
    public ArrayList<String> getxVals() {
        return xVal;
    }

    public List<ILineDataSet> getLineDataMA() {
        return lineDataMA;
    }

    public List<ILineDataSet> getLineDataMAVol() {
        return lineDataMAVol;
    }

    public List<ILineDataSet> getLineDataBOLL() {
        return lineDataBOLL;
    }

    public List<ILineDataSet> getLineDataKDJ() {
        return lineDataKDJ;
    }

    public List<ILineDataSet> getLineDataRSI() {
        return lineDataRSI;
    }

    public List<ILineDataSet> getLineDataSKDJ() {
        return lineDataSKDJ;
    }

    public List<ILineDataSet> getLineDataStochRSI() {
        return lineDataStochRSI;
    }

    public List<ILineDataSet> getLineDataMACD() {
        return lineDataMACD;
    }

    public List<ILineDataSet> getLineDataWR() {
        return lineDataWR;
    }

    public List<ILineDataSet> getLineDataCCI() {
        return lineDataCCI;
    }

    public List<ILineDataSet> getLineDataTRIX() {
        return lineDataTRIX;
    }

    public List<ILineDataSet> getLineDataROC() {
        return lineDataROC;
    }

    public BarDataSet getBarDataMACD() {
        return barDataMACD;
    }

    public BarDataSet getVolumeDataSet() {
        return volumeDataSet;
    }

    public CandleDataSet getCandleDataSet() {
        return candleDataSet;
    }

    public CandleDataSet getBollCandleDataSet() {
        return bollCandleDataSet;
    }

    /**
     * Lets callers rebuild entries with the same second coordinate, i + offSet.
     */
    public float getOffSet() {
        return offSet;
    }


    /**
     * get MACD
     */
    public ArrayList<BarEntry> getMacdData() {
        // Returns whatever the latest initMACD built, or an empty list if it has not run.
        return macdData;
    }

    public ArrayList<Entry> getDeaData() {
        return deaData;
    }

    public ArrayList<Entry> getDifData() {
        return difData;
    }

    /**
     * get KDJ
     */
    public ArrayList<Entry> getkData() {
        // Returns K-line points from the latest initKDJ, placeholders included.
        return kData;
    }

    public ArrayList<Entry> getdData() {
        return dData;
    }

    /**
     * getSKDJ
     */
    public ArrayList<Entry> getSKDJdData() {
        // Returns D-line points from the latest initSKDJ.
        return sdData;
    }

    public ArrayList<Entry> getSKDJkData() {
        return skData;
    }

    /**
     * getStochRSI
     */
    public ArrayList<Entry> getStochRsi6Data() {
        // Returns StochRSI points for period RSIN1; the next getter returns those for RSIN2.
        return stochRSIData;
    }

    public ArrayList<Entry> getStochRsi12Data() {
        return stochRSIData3;
    }

    /**
     * getCCI
     */
    public ArrayList<Entry> getStochCCIData() {
        // Returns the CCI points from initCCI, despite the StochCCI name.
        return cciData;
    }


    /**
     * getTrix
     */
    public ArrayList<Entry> getStochTRIXData() {
        return trixData;
    }

    /**
     * getMTRIX
     */
    public ArrayList<Entry> getStochMTRIXData() {
        return mtrixData;
    }

    /**
     * getWR10Data
     */
    public ArrayList<Entry> getStochWR10Data() {
        return wr10Data;
    }

    /**
     * getRocData
     */
    public ArrayList<Entry> getROCData() {
        return rocData;
    }

    /**
     * getMARocData
     */
    public ArrayList<Entry> getMAROCData() {
        return maRocData;
    }

    /**
     * getWR6Data
     */
    public ArrayList<Entry> getStochWR6Data() {
        return wr6Data;
    }


    public ArrayList<Entry> getjData() {
        return jData;
    }

    /**
     * BOLL
     */
    public ArrayList<Entry> getBollDataUP() {
        return bollDataUP;
    }

    public ArrayList<Entry> getBollDataMB() {
        return bollDataMB;
    }

    public ArrayList<Entry> getBollDataDN() {
        return bollDataDN;
    }

    /**
     * RSI
     */
    public ArrayList<Entry> getRsiData6() {
        // These RSI lists follow RSIN1, RSIN2 and RSIN3, which are 6, 12 and 24 only while the
        // defaults stand.
        return rsiData6;
    }

    public ArrayList<Entry> getRsiData12() {
        return rsiData12;
    }

    public ArrayList<Entry> getRsiData24() {
        return rsiData24;
    }


    /**
     * 每次更新一条数据
     */
    public void setOneMaValue(LineData lineData, int posion) {
        // Rewrites one point of the MA lines in a chart's LineData from the closes in kDatas, so
        // bar posion must already be in kDatas. Sets with other labels are skipped. For posion 25
        // with N1 = 5, MA_5 becomes getSum(21, 25) / 5. MA_10 and MA_20 always use windows of 10
        // and 20.
        for (int i = 0; i < lineData.getDataSets().size(); i++) {
            ILineDataSet lineDataSetStyle = lineData.getDataSetByIndex(i);
            String label = lineDataSetStyle.getLabel();
            if (!"MA_5".equals(label) && !"MA_10".equals(label) && !"MA_20".equals(label)) {
                continue;
            }
            // The old point is removed first. If the period check below fails, the set is left
            // with no point at posion. Only the MA_5, MA_10 and MA_20 sets are touched.
            lineDataSetStyle.removeEntryByXValue(posion);
            if ("MA_5".equals(label)) {
                if (posion >= N1) {
                    float sum5 = 0.0f;
                    sum5 = getSum(posion - (N1 - 1), posion);
                    // The new point uses the same second coordinate, posion + offSet, as the
                    // points built in parseKlineData.
                    lineDataSetStyle.addEntry(new Entry(posion, posion + offSet, sum5 / N1));
                }
            } else if ("MA_10".equals(label)) {
                // With posion 10, the window is rows 1 to 10, matching the first MA_10 point built
                // in parseKlineData.
                if (posion >= 10) {
                    float sum10 = 0.0f;
                    sum10 = getSum(posion - (10 - 1), posion);
                    lineDataSetStyle.addEntry(new Entry(posion, posion + offSet, sum10 / 10));
                }
            } else if ("MA_20".equals(label)) {
                // The first point lands at posion 20 and covers rows 1 to 20, the same window the
                // parse loop uses.
                if (posion >= 20) {
                    float sum20 = 0.0f;
                    sum20 = getSum(posion - (20 - 1), posion);
                    lineDataSetStyle.addEntry(new Entry(posion, posion + offSet, sum20 / 20));
                }
            }
        }
    }

    /**
     * Replaced by the constructor argument.
     */
    private String mTime = "m1";
    /**
     * Number of NaN placeholder slots appended after the real bars. It is used by every padding
     * loop and by setEmptyCount on the candle, bar and close-line sets.
     */
    private int mEmptyCount = 20;

    /**
     * Holds the id from the latest parse call, set even when the data was null.
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     * Holds the value captured during the parse loop.
     */
    public double getPreClosePrice() {
        return preClosePrice;
    }


}
