/*
 * Shows a candlestick chart for one exchange/base/quote pair at one interval, with tab rows that
 * toggle main-chart and sub-chart indicators. onCreateView creates a KLinePresenter, which sets
 * mPresenter through setPresenter. loadView then builds the chart and requests page 1, ending at
 * the current time. Each page from setData becomes string rows (period, open, close, low, high,
 * volume), which are prepended to mArrayData and reparsed into KLineTokenDataManage. Scrolling
 * back loads the next older page, and getTrainingData appends newer candles. isLoadData allows one
 * page request at a time, and all requests are bound to DESTROY_VIEW.
 */
package com.android.braterix.stock.details;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.stock.view.TabLayout;
import com.android.braterix.stock.view.TabModel;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.stockChart.data.KLineTokenDataManage;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;
import com.github.mikephil.charting.stockChart.view.KLineTokenView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.stock.Candles;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Calendar;

public class KLineFragment extends BaseFragment implements KLineContract.View {

    /**
     * Only the landscape flag uses this constant; the other arguments use literal keys that
     * onCreate reads back under the same names.
     */
    private static final String ARG_PARAM = "is_landscape";

    private boolean mParam;

    private View mView;

    @BindView(R.id.combinedchart)
    KLineTokenView mKLineView;

    private KLineTokenDataManage kLineData;

    private KLineContract.Presenter mPresenter;

    /**
     * Rows stay in time order with the newest last: older pages are inserted at index 0 and newer
     * candles appended. setTrainingData parses element 0 of the last row as the latest period.
     */
    private ArrayList<ArrayList<String>> mArrayData = new ArrayList<>();

    private String mBaseId;

    private String mQuoteId;
    private String mExchangeId;
    private String mTime;
    /**
     * Set in loadData and cleared in setData or when the view is created, so a second getData is
     * dropped while one is pending.
     */
    private boolean isLoadData = false;
    private int mIndex = 1;

    private TabLayout mTab1;
    private TabLayout mTab2;

    /**
     * Updated by the chart's onSlideRearmost callback and passed to addItemCombinedData when newer
     * candles are appended.
     */
    private boolean isSlideRearmost = true;//当前坐标图表所看见的是否是最后一条柱状图

    /**
     * mStartTime is the start of the earliest window that returned data, and the next older page
     * uses it as its end. Both values change only when a page is non-empty.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Holds the page number of the last response even when that page was empty, so the next scroll
     * asks for mPage + 1.
     */
    private int mPage = 1;

    public KLineFragment() {
    }

    /**
     * base_id and quote_id are stored under "base_symbol" and "quote_symbol" and become mBaseId
     * and mQuoteId in onCreate.
     */
    public static KLineFragment newInstance(String time, String exchange_id, String base_id, String quote_id, boolean isLandscape) {
        KLineFragment fragment = new KLineFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM, isLandscape);
        args.putString("base_symbol", base_id);
        args.putString("quote_symbol", quote_id);
        args.putString("exchange_id", exchange_id);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getBoolean(ARG_PARAM);
            mBaseId = getArguments().getString("base_symbol");
            mQuoteId = getArguments().getString("quote_symbol");
            mExchangeId = getArguments().getString("exchange_id");
            mTime = getArguments().getString("time");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_kline, container, false);
        ButterKnife.bind(this, mView);
        // Must happen before loadView, which calls loadData through mPresenter; the presenter's
        // constructor also calls setPresenter on this fragment.
        mPresenter = new KLinePresenter(this);
        // A request pending when the previous view was destroyed was disposed without reaching setData.
        isLoadData = false;
        loadView();
        return mView;
    }

    @Override
    public void setData(ArrayList<Candles> data, int page, long start, long end) {
        // Cleared before any data check because the presenter sends null data on error; without
        // this a failed request would block every later loadData.
        isLoadData = false;
        if (page > 1) mKLineView.setLoadingMore(false);

        // With an empty page, mPage still advances but mStartTime does not. An empty page 3
        // therefore makes the next scroll request page 4 with the same end time.
        mPage = page;
        if (data != null && data.size() > 0) {
            mStartTime = start;
            mEndTime = end;
            if (page == 1) {
                mArrayData.clear();
            }

            ArrayList<ArrayList<String>> pageArrayData = new ArrayList<>();
            for (Candles candles : data) {
                ArrayList<String> array = new ArrayList<>();
                array.add(candles.period);
                array.add(candles.open);
                array.add(candles.close);
                array.add(candles.low);
                array.add(candles.high);
                array.add(candles.volume);

                pageArrayData.add(array);
            }
            // Inserting at 0 puts the older page first. For example, existing rows for periods
            // 100–199 plus a page of 0–99 give a list of 0–199.
            mArrayData.addAll(0, pageArrayData);

            // The key is exchange id, base id and quote id joined with underscores.
            kLineData.parseKlineData(mArrayData, mExchangeId + "_" + mBaseId + "_" + mQuoteId, true);
            if (page == 1) {
                mKLineView.setDataToChart(kLineData, mTime);
            } else {
                int size = pageArrayData.size();
                // For later pages, only the count of newly prepended rows is passed, with true.
                mKLineView.addItemCombinedData(size, true);
            }
        }
    }

    @Override
    public void setTrainingData(ArrayList<Candles> data) {
        if (data != null && data.size() > 0) {
            if (mArrayData != null && mArrayData.size() >0) {
                // The last row is the newest, so its period is the threshold for accepting new
                // candles.
                ArrayList<String> mCandles = mArrayData.get(mArrayData.size() - 1);
                Long mCandleMaxPeriod = Long.valueOf(mCandles.get(0));

                int index = 0;

                for (Candles candles : data) {
                    Long period = Long.valueOf(candles.period);
                    // Only candles strictly newer than the running maximum are appended, and the
                    // maximum rises with each append. With a max of 1000 and incoming periods
                    // 1000, 1060, 1030 and 1120, only 1060 and 1120 are added.
                    if (period > mCandleMaxPeriod) {
                        ArrayList<String> array = new ArrayList<>();
                        array.add(candles.period);
                        array.add(candles.open);
                        array.add(candles.close);
                        array.add(candles.low);
                        array.add(candles.high);
                        array.add(candles.volume);

                        mArrayData.add(array);

                        index = index + 1;

                        mCandleMaxPeriod = Long.valueOf(candles.period);
                    }
                }

                if (index > 0) {
                    kLineData.parseKlineData(mArrayData, mExchangeId + "_" + mBaseId + "_" + mQuoteId, true);
                    // The value passed here is the last row's index, not the number of rows just
                    // appended.
                    int mSize = mArrayData.size() - 1;
                    mKLineView.addItemCombinedData(mSize, isSlideRearmost);
                }

            }
        }
    }


    @Override
    public void setPresenter(KLineContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // A fresh data manager is created for every view with the current interval, so indicator
        // state does not survive view recreation.
        kLineData = new KLineTokenDataManage(getContext(), mTime);

        mKLineView.initChart(mParam);

        mKLineView.setLoadMoreClick(new KLineTokenView.LoadMoreClick() {
            @Override
            public void onLoadMore() {
                // The next older page ends where the earliest loaded window starts.
                loadData(mStartTime, mPage + 1);
            }

            @Override
            public void onSlideRearmost(boolean rearmost) {
                isSlideRearmost = rearmost;
            }
        });

        // The first page's window ends at the current time in milliseconds.
        long end = Calendar.getInstance().getTimeInMillis();
        loadData(end, 1);

        LinearLayout ll_tab_1 = (LinearLayout) mKLineView.findViewById(R.id.ll_tab_1);
        LinearLayout ll_tab_2 = (LinearLayout) mKLineView.findViewById(R.id.ll_tab_2);

        // In landscape the rotate button is hidden; its listener is still attached below.
        if (mParam) {
            mKLineView.findViewById(R.id.iv_landscape_but).setVisibility(View.GONE);
        }

        mKLineView.findViewById(R.id.iv_landscape_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // MA starts checked and BOLL and EMA unchecked, as the tab's initial state.
        final ArrayList<TabModel> tabData = new ArrayList<>();
        tabData.add(new TabModel("MA", true));
        tabData.add(new TabModel("BOLL", false));
        tabData.add(new TabModel("EMA", false));

        mTab1 = new TabLayout(mView.getContext());
        mTab1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TabModel model = tabData.get(position);
                setKLineFormula(true, model);
            }

            @Override
            public void onTabReselect(int position) {
                TabModel model = tabData.get(position);
                setKLineFormula(false, model);
            }
        });
        mTab1.setData(tabData);

        final ArrayList<TabModel> tabData2 = new ArrayList<>();
        // MAVOL and MACD start checked; the other sub-chart tabs start unchecked.
        tabData2.add(new TabModel("MAVOL", true));
        tabData2.add(new TabModel("MACD", true));
        tabData2.add(new TabModel("KDJ", false));
        tabData2.add(new TabModel("RSI", false));
        tabData2.add(new TabModel("OBV", false));
        tabData2.add(new TabModel("WR", false));

        mTab2 = new TabLayout(mView.getContext());
        mTab2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TabModel model = tabData2.get(position);
                setKLineDeputyFormula(true, model);
            }

            @Override
            public void onTabReselect(int position) {
                TabModel model = tabData2.get(position);
                setKLineDeputyFormula(false, model);
            }
        });
        mTab2.setData(tabData2);

        ll_tab_1.addView(mTab1);
        ll_tab_2.addView(mTab2);
    }

    /**
     * The request is dropped while another is pending. The window start comes from
     * DateTimeUtils.getTime using the end and the interval string.
     */
    private void loadData(long end, int page) {
        if (!isLoadData) {
            isLoadData = true;

            long start = DateTimeUtils.getTime(end, mTime);
            mPresenter.getData(page, mExchangeId, mTime, mBaseId, mQuoteId, start, end);
        }
    }

    /**
     * Requests the window one interval past the last charted candle. For "m5" with a last candle
     * at T, start becomes T+5 min and end T+10 min. The letter is stripped and the rest parsed
     * with Integer.valueOf, which throws on non-digit text.
     */
    public void getTrainingData() {
        if (kLineData == null) {
            return;
        }

        ArrayList<KLineDataModel> mKLineDatas = kLineData.getKLineDatas();
        if (mKLineDatas != null && mKLineDatas.size() > 0) {

            KLineDataModel model = mKLineDatas.get(mKLineDatas.size() - 1);

            long start = model.getDateMills();
            long end = 0;

            String time = mTime;

            if (time.contains("m")) {
                time = time.replaceAll("m", "");
                Integer mInteger = Integer.valueOf(time);
                start = DateTimeUtils.addMinuteTime(start, mInteger);
                end = DateTimeUtils.addMinuteTime(start, mInteger);
            }
            if (time.contains("h")) {
                time = time.replaceAll("h", "");
                Integer mInteger = Integer.valueOf(time);
                start = DateTimeUtils.addHourTime(start, mInteger);
                end = DateTimeUtils.addHourTime(start, mInteger);
            }

            if (time.contains("d")) {
                time = time.replaceAll("d", "");
                Integer mInteger = Integer.valueOf(time);
                start = DateTimeUtils.addDayTime(start, mInteger);
                end = DateTimeUtils.addDayTime(start, mInteger);
            }

            // end stays 0 when the interval contains none of "m", "h" or "d", and then no request
            // is made.
            if (end > 0) {
                mPresenter.getTrainingData(mExchangeId, mTime, mBaseId, mQuoteId, start, end);
            }

        }

    }

    /**
     * true initializes and shows the indicator, and false removes it. The method returns without
     * effect until parsed candles exist.
     */
    private void setKLineFormula(boolean isRemove, TabModel model) {
        if (kLineData == null || kLineData.getKLineDatas() == null || kLineData.getKLineDatas().size() <= 0) {
            return;
        }

        String title = model.title;

        switch (title) {
            case "MA":
                kLineData.setVisibilityMA(isRemove);
                if (isRemove) {
                    kLineData.initKlineMA();
                } else {
                    kLineData.removeKlineMA();
                }
                break;

            case "BOLL":
                kLineData.setVisibilityBOLL(isRemove);
                if (isRemove) {
                    kLineData.initKlineBOLL();
                } else {
                    kLineData.removeKlineBOLL();
                }
                break;

            case "EMA":
                kLineData.setVisibilityEMA(isRemove);
                if (isRemove) {
                    kLineData.initKlineEMA();
                } else {
                    kLineData.removeKlineEMA();
                }
                break;

            default:
                break;
        }

        // Redraws the main chart after any of the three cases, including an unknown title.
        mKLineView.setLineToChart();
    }

    /**
     * Unlike the main chart, passing false only clears the visibility flag; no remove method is
     * called. addChart runs in both cases.
     */
    private void setKLineDeputyFormula(boolean isRemove, TabModel model) {

        if (kLineData == null || kLineData.getKLineDatas() == null || kLineData.getKLineDatas().size() <= 0) {
            return;
        }

        String mMark = null;
        String title = model.title;

        switch (title) {
            case "MAVOL":
                kLineData.setVisibilityDeputyMAVOL(isRemove);
                if (isRemove) {
                    kLineData.initMAVOL();
                }
                mMark = "mavol_chart";
                break;

            case "MACD":
                kLineData.setVisibilityDeputyMACD(isRemove);
                if (isRemove) {
                    kLineData.initMACD();
                }
                mMark = "macd_chart";
                break;

            case "KDJ":
                kLineData.setVisibilityDeputyKDJ(isRemove);
                if (isRemove) {
                    kLineData.initKDJ();
                }
                mMark = "kdj_chart";
                break;

            case "RSI":
                kLineData.setVisibilityDeputyRSI(isRemove);
                if (isRemove) {
                    kLineData.initRSI();
                }
                mMark = "rsi_chart";
                break;

            case "OBV":
                kLineData.setVisibilityDeputyOBV(isRemove);
                if (isRemove) {
                    kLineData.initOBV();
                }
                mMark = "obv_chart";
                break;

            case "WR":
                kLineData.setVisibilityDeputyWR(isRemove);
                if (isRemove) {
                    kLineData.initWR();
                }
                mMark = "wr_chart";
                break;

            default:
                break;
        }

        // mMark stays null only for a title outside the six listed, and then the chart is not
        // touched.
        if (mMark != null) {
            mKLineView.addChart(mMark);
        }


    }

    /**
     * Public toggle by title. It flips the tab model's isChecked, applies the new state, then
     * writes the model back so the tab matches. Main-chart toggles are ignored when the interval
     * is "m1".
     */
    public void setFormula(boolean isTab1, String title) {
        if (isTab1) {
            String mTimeMinute = "m1";
            if (mTimeMinute.equals(mTime)) {
                return;
            }

            TabModel model = mTab1.getItemData(title);
            if (model != null) {
                model.isChecked = !model.isChecked;

                setKLineFormula(model.isChecked, model);

                mTab1.setItemData(model);
            }

        } else {
            TabModel model = mTab2.getItemData(title);
            if (model != null) {
                model.isChecked = !model.isChecked;

                setKLineDeputyFormula(model.isChecked, model);

                mTab2.setItemData(model);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests end when the view is destroyed, not the fragment, which is why onCreateView
        // resets isLoadData.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
