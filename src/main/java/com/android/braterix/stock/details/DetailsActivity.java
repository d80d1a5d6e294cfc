/*
 * Shows one trading pair in detail: a K-line chart fragment, period tabs and popups, an indicator
 * popup, a night-skin toggle and a live quote header. onCreate picks the portrait or landscape
 * layout, reads the pair from the intent and calls loadView, which fills the tabs, builds the
 * chart for mTime and asks the presenter whether the pair is an optional. Every period change runs
 * through initView, which swaps in a new KLineFragment and starts a one-second Handler loop that
 * polls the quote and periodically refreshes the chart; onStop halts the loop and onResume
 * restarts it.
 */
package com.android.braterix.stock.details;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.UpdateOptionalEvent;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.StockRetrofitUtil;
import com.android.braterix.stock.popup.FormulaView;
import com.android.braterix.stock.popup.SettingView;
import com.android.braterix.stock.popup.TimeMoreView;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.utils.NumberUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.User;
import com.braterix.library.model.stock.StockOften;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

/**
 * description: 币种详情
 */
public class DetailsActivity extends BaseActivity implements DetailsContract.View {

    @BindView(R.id.tl_live_tab1)
    TabLayout mTabView;
    @BindView(R.id.ll_more_view)
    LinearLayout mMoreView;
    @BindView(R.id.ll_norm_view)
    LinearLayout mNormView;
    private TimeMoreView mTimeMoreView;
    private FormulaView mFormulaView;
    private SettingView mSettingView;

    private KLineFragment mFragment;

    private DetailsContract.Presenter mPresenter;

    /**
     * Period code passed to KLineFragment: a unit letter (m, h, d or w) followed by a count, such
     * as "m15". It is saved in onSaveInstanceState and restored in onCreate.
     */
    private String mTime = "m1";
    /**
     * Number of one-second ticks between chart refreshes. initView sets it to the minute count
     * times 30 only for minute codes, so "m5" gives 150; hour, day and week codes keep the
     * previous value.
     */
    private int mTimeCount = 1800;

    //币种外汇
    private Double mCnyPrice = 0.0;

    @BindView(R.id.tv_price_view)
    TextView mPriceView;//价格
    @BindView(R.id.tv_flow_val)
    TextView mValView;//24h 成交量
    @BindView(R.id.tv_limit_text)
    TextView mLimitView;//24h 成交额
    @BindView(R.id.tv_val_text)
    TextView mCountView;//24h 笔数
    @BindView(R.id.tv_range_val)
    TextView mRangeValView;//24h涨幅
    @BindView(R.id.tv_range)
    TextView mRangeView;//24h涨幅百分比

    private MarketParcelable mModel;//数据model
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_title_label)
    TextView mTitleLabel;
    @BindView(R.id.iv_set_but)
    ImageView mNightImg;
    @BindView(R.id.iv_add_optional_but)
    ImageView mAddOptional;//是否添加自选
    @BindView(R.id.iv_tendency_img)
    ImageView mTendencyImg;//趋势图

    //横屏标识，控制popwindow小箭头位置
    private boolean isLandscape = false;
    //时间按钮数据源
    private String[] mDataList = {"分时", "5分", "15分", "30分", "1小时", "2小时", "4小时", "8小时", "12小时", "1天", "1月"};
    /**
     * Created lazily by startTraining and then reused; onDestroy removes any pending callback and
     * clears both.
     */
    private Handler handler;
    private Runnable runnable;
    private boolean mStopTraining = true;//循环标识，防在跳转页面倒数未结束无法再次更新当前倒数时间
    /**
     * Tick counter of the polling loop; it climbs from 1 to mTimeCount, then resets to 1.
     */
    private int mTimer = 1;//时间单位 秒
    //唯一接口防刷，上一次请求未结束无法再次请求
    private boolean mRequestFinish = true;
    /**
     * Rise and fall text colors, read once in loadView and applied by setModelData.
     */
    private int mColor33A;
    private int mColorE82;

    private boolean mIsAddOptiona = false;//是否已添加自选
    /**
     * Set by addSucceed and deleteSucceed; onBackClick and onDestroy post an UpdateOptionalEvent
     * while it is true and clear it, so one change is not posted twice.
     */
    private boolean mIsUpdateOptional = false;//是否进行了增删自选动作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //保存当前选择条目k线时间 防止界面发生异常销毁数据丢失 避免重走生命周期 无法触发背景夜间模式切换
            mTime = savedInstanceState.getString("tab_time");
        }

        //获取界面横竖屏。分别设置不同XML
        int viewId;
        // Any orientation other than portrait counts as landscape, and isLandscape then drives the
        // popups, the chart fragment and what the back button does.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = true;
            viewId = R.layout.stock_activity_details_landscape_index;
            //当前为横屏 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isLandscape = false;
            viewId = R.layout.stock_activity_details_index;
            // The night theme is adapted only in portrait; the landscape branch goes fullscreen
            // instead.
            ThemeUtils.adaptThemeExamineNight(DetailsActivity.this);
        }
        setContentView(viewId);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just inflated.
        ButterKnife.bind(this);

        //获取点击列表传递的币种信息model
        mModel = getIntent().getParcelableExtra("model_info");
        //对应法币价格
        mCnyPrice = getIntent().getDoubleExtra("cny_price", 0d);

        //创建并绑定Presenter
        mPresenter = new DetailsPresenter(this);

        // loadView needs the model, the bound views and the presenter, so it runs last.
        loadView();
    }

    //初始化TabLayout数据列表
    public void setTabData() {
        //为TabLayout设置数据
        mTabView.setData(mDataList);

        //为TabLayout设置监听事件
        mTabView.setOnTabSelectListener(new OnTabSelectListener() {
            // Tab positions map to period codes in the order of mDataList; position 0 and any
            // unlisted position fall back to "m1", and position 10 maps to "w1".
            @Override
            public void onTabSelect(int position) {
                String type;
                switch (position) {
                    case 1:
                        type = "m5";
                        break;
                    case 2:
                        type = "m15";
                        break;
                    case 3:
                        type = "m30";
                        break;
                    case 4:
                        type = "h1";
                        break;
                    case 5:
                        type = "h2";
                        break;
                    case 6:
                        type = "h4";
                        break;
                    case 7:
                        type = "h8";
                        break;
                    case 8:
                        type = "h12";
                        break;
                    case 9:
                        type = "d1";
                        break;
                    case 10:
                        type = "w1";
                        break;
                    default:
                        type = "m1";
                        break;
                }
                //重新加载KLineFragment视图
                initView(type);
            }

            // Tapping the tab that is already selected does nothing, so the chart is not rebuilt.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 移除新建的Fragment做清缓存操作，否则视图依然存在
     *
     * @return 事物
     */
    private FragmentTransaction hideFragment() {
        // Removes every fragment the support manager holds, not only the chart, and clears
        // mFragment; the transaction is returned uncommitted so initView can add the new chart in
        // the same commit.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragmentList = fm.getFragments();
        for (Fragment fragment : fragmentList) {
            //移除新建的Fragment做清缓存操作，否则视图依然存在
            transaction.remove(fragment);
        }
        mFragment = null;
        return transaction;
    }

    //更多
    @OnClick(R.id.ll_more_view)
    public void onMoreClick() {
        // The button's window coordinates position the popup; they are passed as y first, then x.
        int[] referenceViewLocation = new int[2];
        mMoreView.getLocationInWindow(referenceViewLocation);
        mTimeMoreView = new TimeMoreView(this, referenceViewLocation[1], referenceViewLocation[0], isLandscape);
        mTimeMoreView.setListener(new TimeMoreView.SubscribeListener() {
            //更多按钮回调处理
            @Override
            public void onItemClick(String tag) {
                // Each marker character is stripped and its unit letter prefixed, so "30分" becomes
                // "m30". A tag with none of the markers passes through unchanged, and an empty
                // result is ignored.
                if (tag.contains("分")) {
                    tag = tag.replaceAll("分", "");
                    tag = "m" + tag;
                }
                if (tag.contains("时")) {
                    tag = tag.replaceAll("时", "");
                    tag = "h" + tag;
                }
                if (tag.contains("日")) {
                    tag = tag.replaceAll("日", "");
                    tag = "d" + tag;
                }
                if (tag.contains("月")) {
                    tag = tag.replaceAll("月", "");
                    tag = "w" + tag;
                }
                if (!tag.isEmpty()) {
                    //重新加载KLineFragment视图
                    initView(tag);
                }
            }
        }).open();
    }

    //主/副图设置
    @OnClick(R.id.ll_norm_view)
    public void onNormClick() {
        int[] referenceViewLocation = new int[2];
        mNormView.getLocationInWindow(referenceViewLocation);
        // Positioned like the period popup, from the indicator button's window location, y first.
        mFormulaView = new FormulaView(this
                , referenceViewLocation[1]
                , referenceViewLocation[0]
                , isLandscape);
        mFormulaView
                .setListener(new FormulaView.SubscribeListener() {
                    //主副图回调处理
                    @Override
                    public void onItemClick(boolean isMainMap, String tagName) {
                        // mFragment stays null when initView returned early for a missing model,
                        // so the choice is ignored then.
                        if (mFragment != null) {
                            mFragment.setFormula(isMainMap, tagName);
                        }
                    }
                })
                .open();
    }

    //皮肤设置
    @OnClick(R.id.iv_set_but)
    public void onSettingClick() {

        //夜间模式功能（官方提供属性直接设置背景颜色）
        boolean flag = UserInfoUtils.getNightSkin();
        // The persisted flag is flipped: a night skin reverts to the default theme, otherwise the
        // "night" skin is loaded; the new value is stored before the theme is re-applied.
        if (flag) {
            //恢复默认主题
            SkinCompatManager.getInstance().restoreDefaultTheme();
            flag = false;
        } else {
            //加载主题皮肤
            SkinCompatManager.getInstance().loadSkin("night", null, 1);
            flag = true;
        }
        UserInfoUtils.setNightSkin(flag);
        ThemeUtils.adaptThemeExamineNight(DetailsActivity.this);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        // Posting here and clearing the flag keeps onDestroy from posting the same change again.
        if (mIsUpdateOptional) {
            mIsUpdateOptional = false;
            //发送数据更新
            EventBus.getDefault().post(new UpdateOptionalEvent(true));
        }
        //判断是否是横屏
        if (isLandscape) {
            //当前为横屏切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Only the portrait screen closes here; from landscape the button just requests
            // portrait orientation.
            finish();
        }
    }

    //添加自选
    @OnClick(R.id.iv_add_optional_but)
    public void onAddOptionalClick() {
        String token = UserInfoUtils.getUserToken();
        // A missing or empty token leaves userId at 0, and the token is still passed on as is to
        // the presenter.
        long userId = 0;
        if (token == null || token.isEmpty()) {
        } else {
            User user = UserInfoUtils.getUser();
            userId = user.userId;
        }

        // The current optional state chooses the action; the icon and state change only when the
        // contract's success callbacks addSucceed or deleteSucceed run.
        if (!mIsAddOptiona) {
            mPresenter.addOptional(userId, mModel, token);
        } else {
            mPresenter.deleteOptional(userId, mModel, token);
        }
    }

    //切换币种或时间周期重新刷新
    public void initView(String time) {
        // Without a model nothing is built, and the polling loop is not started from here.
        if (mModel == null) {
            return;
        }
        //交换品种名称
        mTitle.setText(mModel.getBaseSymbol() + "/" + mModel.getQuoteSymbol());
        //交易所名
        mTitleLabel.setText(mModel.getExchangeId() + "");

        // Only minute codes recompute the tick count; Integer.valueOf throws if what remains after
        // removing "m" is not a number.
        mTime = time;
        if (mTime.contains("m")) {
            mTimeCount = Integer.valueOf(mTime.replaceAll("m", "")) * 30;
        }

        //加载K线视图（中间加载视图）
        FragmentTransaction transaction = hideFragment();
        // The old fragments are removed and the new chart is added in one transaction.
        mFragment = KLineFragment.newInstance(time
                , mModel.getExchangeId()
                , mModel.getBaseId()
                , mModel.getQuoteId()
                , isLandscape);
        ActivityUtils.addFragment(transaction, mFragment, R.id.fl_k_line_view);
        transaction.commitAllowingStateLoss();//允许状态丢失时提交
        // startTraining posts the loop only when it is stopped, so repeated period changes do not
        // stack loops; mTimer is not reset here.
        startTraining();
    }

    @Override
    protected void onDestroy() {
        // Popups still open are dismissed, and the loop's pending callback is removed so it stops
        // posting.
        super.onDestroy();
        if (mTimeMoreView != null) {
            mTimeMoreView.dismiss();
            mTimeMoreView = null;
        }
        if (mFormulaView != null) {
            mFormulaView.dismiss();
            mFormulaView = null;
        }
        if (mSettingView != null) {
            mSettingView.dismiss();
            mSettingView = null;
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;

        // Covers exits that skip onBackClick, so an optional change not yet posted still reaches
        // subscribers.
        if (mIsUpdateOptional) {
            mIsUpdateOptional = false;
            //发送数据更新
            EventBus.getDefault().post(new UpdateOptionalEvent(true));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The period is stored before the superclass call so the saved bundle carries it back to
        // onCreate.
        outState.putString("tab_time", mTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * 开始
     */
    public void startTraining() {

        // The runnable is built once; it reschedules itself every 1000 ms while mStopTraining is
        // false.
        if (handler == null || runnable == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    //未停止时继续循环
                    if (!mStopTraining) {
                        //终止循环数判断依据
                        if (mTimer >= mTimeCount) {
                            if (mFragment != null) {//方式切换币种时切换至横屏状态后子视图rootView为空发生空指针异常
                                mFragment.getTrainingData();//刷新数据
                            }
                            // Reaching mTimeCount refreshes the chart and restarts the count; with
                            // "m5" that happens every 150 ticks.
                            mTimer = 1;
                        }

                        // Quotes are fetched on even ticks only, and only when no earlier request
                        // is in flight, so at most one every two seconds.
                        if (mRequestFinish && mTimer % 2 == 0) {
                            getStockOftenData();
                        }

                        mTimer++;
                        handler.postDelayed(this, 1000);
                    }
                }
            };
        }
        //终止循环判断依据
        if (mStopTraining) {
            // Clearing the flag before posting means a second call while the loop runs skips this
            // block and never posts a second copy.
            mStopTraining = false;
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loop that onStop halted; if it is already running this does nothing.
        startTraining();
    }

    /**
     * 停止倒数
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The flag stops a runnable that is already executing from rescheduling, and
        // removeCallbacks drops the one queued.
        mStopTraining = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    //获取当前币种信息
    private void getStockOftenData() {
        //对象为空直接返回。（避免空指针异常）
        if (mModel == null) {
            return;
        }
        // Marked busy before subscribing; the success path with a list and the error path clear it
        // again, letting a later even tick fetch.
        mRequestFinish = false;
        // The query key joins exchange, base and quote ids with colons, so exchange X, base B and
        // quote Q give "X:B:Q".
        StockRetrofitUtil.getInstance().getData(
                mModel.getExchangeId() + ":"
                        + mModel.getBaseId() + ":"
                        + mModel.getQuoteId()
        ).subscribe(new Consumer<ArrayList<StockOften>>() {
            @Override
            public void accept(ArrayList<StockOften> stockOften) throws Exception {
                if (stockOften != null) {
                    setModelData(stockOften);
                    mRequestFinish = true;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mRequestFinish = true;
            }
        });
    }

    /**
     * 更改Model数据列表内容信息
     *
     * @param stockOften 接口新的实体类Model
     */
    private void setModelData(ArrayList<StockOften> stockOften) {
        // Every entry rewrites the same header views, so with several entries the last one is what
        // stays shown.
        for (StockOften often : stockOften) {
            Double price = Double.valueOf(often.priceQuote);//价格
            // Decimal places grow as the price shrinks: 0.05 keeps 2, 0.005 keeps 4, 0.00005 keeps
            // 6 and 0.0000005 keeps 8.
            int n = price < 0.01 ? 4 : 2;
            if (price < 0.0001) {
                n = 6;
            }
            if (price < 0.000001) {
                n = 8;
            }
            Double tradesCount24Hr = Double.valueOf(often.volumeUsd24Hr);//24h成交量
            Double volumeUsd24Hr = Double.valueOf(often.priceUsd);//美元价格
            mPriceView.setText("" + NumberUtils.keepPrecisionR(price, n));
            // The count view shows volumeUsd24Hr and the limit view shows that volume times
            // priceUsd, both through formatVol with 2 decimals.
            mCountView.setText(NumberUtils.formatVol(String.valueOf(tradesCount24Hr), "", 2));
            mLimitView.setText(NumberUtils.formatVol(String.valueOf(tradesCount24Hr * volumeUsd24Hr), "", 2));

            Double percent = Double.valueOf(often.changePercent24Hr);//涨幅
            // Same precision ladder as the price, applied to the absolute change price * percent.
            int m = Math.abs(price * percent) < 0.01 ? 4 : 2;
            if (Math.abs(price * percent) < 0.0001) {
                m = 6;
            }
            if (Math.abs(price * percent) < 0.000001) {
                m = 8;
            }
            String ss = "";
            // Only a positive change gets the "+" sign, the rise color and the green trend image;
            // zero is shown like a fall.
            if (percent > 0) {
                ss = "+";
                mPriceView.setTextColor(mColor33A);
                mRangeValView.setTextColor(mColor33A);
                mRangeView.setTextColor(mColor33A);
                mTendencyImg.setImageResource(R.mipmap.st_de_green_l);
            } else {
                mPriceView.setTextColor(mColorE82);
                mRangeValView.setTextColor(mColorE82);
                mRangeView.setTextColor(mColorE82);
                mTendencyImg.setImageResource(R.mipmap.st_de_red_l);
            }
            mRangeValView.setText(ss + NumberUtils.keepPrecisionR(price * percent, m));
            // The percent is multiplied by 100 here, so a changePercent24Hr of 0.0234 shows as
            // "+2.34%".
            mRangeView.setText(ss + NumberUtils.keepPrecision(percent * 100, 2) + "%");
        }
    }

    @Override
    public void setPresenter(DetailsContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Colors are read before initView starts the loop whose quote updates apply them.
        mColor33A = getResources().getColor(R.color.default_font_33a756);
        mColorE82 = getResources().getColor(R.color.default_font_e82f34);
        setTabData();
        initView(mTime);

        //查询是否是自选状态
        if (mPresenter != null) {
            User user = UserInfoUtils.getUser();
            long userId = 0;
            if (user != null) {
                userId = user.userId;
            }
            // The answer is read synchronously and sets the initial icon; when no user is stored,
            // userId 0 is queried.
            mIsAddOptiona = mPresenter.isAddOptiona(userId, mModel.getExchangeId(), mModel.getBaseId(), mModel.getQuoteId());
            if (mIsAddOptiona) {
                mAddOptional.setImageResource(R.mipmap.st_de_plus_l);
            } else {
                mAddOptional.setImageResource(R.mipmap.st_de_plus);
            }
        }
    }

    @Override
    public void deleteSucceed() {
        // Success callback of the contract for a delete; it marks the change so it is posted when
        // the screen is left.
        mIsAddOptiona = false;
        mAddOptional.setImageResource(R.mipmap.st_de_plus);
        mIsUpdateOptional = true;
    }

    @Override
    public void addSucceed() {
        // Success callback of the contract for an add; like deleteSucceed it marks the change for
        // posting on exit.
        mIsAddOptiona = true;
        mAddOptional.setImageResource(R.mipmap.st_de_plus_l);
        mIsUpdateOptional = true;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
