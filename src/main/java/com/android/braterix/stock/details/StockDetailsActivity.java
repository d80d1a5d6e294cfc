/*
 * Shows one coin's header figures and a list of its trading pairs, and keeps both refreshed while
 * the screen is visible. Intent extras fill the header text. The presenter's reply to getData
 * fills the list through addData, which hands the pair keys to StockRetrofitUtil, and analysisData
 * merges each pushed batch back into the rows. The header refreshes on a two-second Handler loop
 * that updateData and header fetch errors re-arm. onStop halts both feeds and onResume restarts
 * them, while the two sort headers reorder the rows in place.
 */
package com.android.braterix.stock.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockCoinAdapter;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.StockRetrofitUtil;
import com.android.braterix.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.NumberUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Market;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.model.stock.StockOften;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDetailsActivity extends BaseActivity implements StockDetailsContract.View {

  @BindView(R.id.vp_content_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.tv_coin_name)
  TextView mCoinName;
  @BindView(R.id.tv_icon_img)
  ImageView mIcon;
  @BindView(R.id.tv_ranking)
  TextView mRanking;
  @BindView(R.id.tv_coin_val)
  TextView mCoinVal;
  @BindView(R.id.tv_coin_amount_img)
  ImageView mAmountImg;
  @BindView(R.id.tv_coin_amount)
  TextView mCoinAmount;
  @BindView(R.id.tv_val_count)
  TextView mValCount;
  @BindView(R.id.tv_val_price)
  TextView mValPrice;
  @BindView(R.id.tv_cny_coin)
  TextView mCnyPrice;
  @BindView(R.id.tv_circulate_val)
  TextView mCirculate;
  @BindView(R.id.tv_market_val)
  TextView mMarketVal;
  @BindView(R.id.tv_exchange_view)
  TextView mExchangeCount;
  @BindView(R.id.iv_sort_view2)
  ImageView mSortImg2;
  @BindView(R.id.iv_sort_view1)
  ImageView mSortImg1;

  private StockDetailsContract.Presenter mPresenter;
  private LinearLayoutManager mLayoutManager;
  private StockCoinAdapter mAdapter;
  private Double mCny = 0d;

  /**
   * The handler and runnable form the header refresh loop; onDestroy nulls both so later posts are
   * skipped.
   */
  private Handler handler;
  private Runnable runnable;
  /**
   * Checked inside the runnable, so a run already queued, or re-armed by a reply that lands after
   * onStop, does nothing.
   */
  private boolean mStopTraining = false;
  /**
   * Direction of the active sort: 0 keeps name order, 1 is ascending, 2 is descending.
   */
  private int mSortType = 0;
  /**
   * Which column drives the sort: 1 for price, 2 for change percent, 0 when neither is active.
   */
  private int mPresentSort = 0;
  private int mPageSize = 20;
  private int mPage = 1;

  private String mRank, mSymbol, mCnName, mName, mImgUrl, mId;
  /**
   * Green marks a rise, and red marks a fall or no change; both are read once in initView.
   */
  private int mColor33A, mColorE82;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stock_activity_details);
    ButterKnife.bind(this);
    mPresenter = new StockDetailsPresenter(this);
    Intent intent = getIntent();
    if (intent != null) {
      int rank = intent.getIntExtra("rank", 0);
      String rankVal = "";
      // Ranks below 10 get a leading zero, so 7 shows as NO.07 and 12 as NO.12, while a missing
      // rank extra gives 0 and hides the label.
      if (rank != 0) rankVal = (rank <= 9 ? "0" : "") + String.valueOf(rank);
      mRank = rankVal;
      mSymbol = intent.getStringExtra("symbol");
      mCnName = intent.getStringExtra("cnName");
      mName = intent.getStringExtra("name");
      mId = intent.getStringExtra("id");
      mCny = intent.getDoubleExtra("cny", 0d);
      mImgUrl = intent.getStringExtra("img_url");
    }
    initView();
  }

  public void initView() {
    // The handler and runnable are created only once, so a repeated initView keeps the same
    // runnable that onStop and onDestroy remove.
    if (handler == null) {
      handler = new Handler();
      runnable = new Runnable() {
        @Override
        public void run() {
          if (!mStopTraining) {
            getTrainingData();
          }
        }
      };
    }
    mColor33A = getResources().getColor(R.color.default_font_33a756);
    mColorE82 = getResources().getColor(R.color.default_font_e82f34);
    mTitle.setText(mSymbol + "-全球指数");
    mCoinName.setText(mSymbol + "(" + mName + ")" + (mCnName != null && !mCnName.isEmpty() ?
        mCnName : ""));
    if (mRank != null && !mRank.isEmpty()) {
      mRanking.setText("NO." + mRank);
    } else {
      mRanking.setVisibility(View.GONE);
    }
    Glide.with(this)
        .load(ApiConfig.IMG_URL + "/" + mImgUrl)
        .placeholder(R.mipmap.grey_circle)
        .transform(new GlideCircleTransform(this))
        .into(mIcon);

    mAdapter = new StockCoinAdapter(this, new ArrayList<Market>());
    // Only taps on a row's rl_content_layout child open DetailsActivity, carrying the pair's ids,
    // symbols and names as model_info plus the rate that addData stored on the adapter.
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_content_layout) {
          Market item = mAdapter.getItem(position);
          if (item != null) {
            Intent intent = new Intent(StockDetailsActivity.this, DetailsActivity.class);
            MarketParcelable parcelable = new MarketParcelable();
            parcelable.setBaseId(item.baseId);
            parcelable.setBaseSymbol(item.baseSymbol);
            parcelable.setExchangeId(item.exchangeId);
            parcelable.setQuoteId(item.quoteId);
            parcelable.setQuoteSymbol(item.quoteSymbol);
            parcelable.setPairId(item.pairId);
            parcelable.setCnName(item.cnName);
            parcelable.setName(item.name);
            Bundle b = new Bundle();
            b.putParcelable("model_info", parcelable);
            intent.putExtra("cny_price", mAdapter.getCnyPrice());
            intent.putExtras(b);
            startActivity(intent);
          }
        }
      }
    });
    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mLayoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setAdapter(mAdapter);

    // These are two separate requests: getData fills the pair list, and getUpdateData fills the
    // header and starts its refresh loop.
    if (mPresenter != null) {
      mPresenter.getData(mSymbol);
      mPresenter.getUpdateData(mId);
    }
  }

  @OnClick(R.id.iv_back_but)
  public void onBackClick() {
    finish();
  }

  // Each click on the same column cycles ascending, descending, then back to name order.
  private void dataSort(int type) {
    // Trace for price taps starting from name order: the first tap moves 0 to 1 (ascending by USD
    // price), the second moves 1 to 2 (descending), and the third takes the reset branch and
    // clears both fields.
    mPresentSort = type;
    if (mSortType == 2) {
      mSortType = 0;
      mPresentSort = 0;
    } else {
      mSortType += 1;
    }
    // Sorts the adapter's own list in place and hands the same list back so the rows redraw.
    List<Market> mPairsList = mAdapter.getData();
    if (mPairsList != null && mPairsList.size() > 0) {
      Collections.sort(mPairsList, new Comparator<Market>() {
        @Override
        public int compare(Market o1, Market o2) {
          if (mSortType == 1) {
            if (type == 2)
              return o1.getChangePercent().compareTo(o2.getChangePercent());
            return o1.getPriceUsd().compareTo(o2.getPriceUsd());
          } else if (mSortType == 2) {
            if (type == 2)
              return o2.getChangePercent().compareTo(o1.getChangePercent());
            return o2.getPriceUsd().compareTo(o1.getPriceUsd());
          }
          return o1.getName().compareTo(o2.getName());
        }
      });
      mAdapter.setNewData(mPairsList);
    }
    // The active column's icon shows the direction, and the other column's icon is reset to the
    // neutral image.
    if (mPresentSort == 1) {
      mSortImg2.setImageResource(R.mipmap.st_checked1);
      mSortImg1.setImageResource(getSortImg(mSortType));
    } else if (mPresentSort == 2) {
      mSortImg1.setImageResource(R.mipmap.st_checked1);
      mSortImg2.setImageResource(getSortImg(mSortType));
    } else {
      mSortImg1.setImageResource(R.mipmap.st_checked1);
      mSortImg2.setImageResource(R.mipmap.st_checked1);
    }
  }

  @OnClick(R.id.ll_sort_price)
  public void onSortPriceClick() {
    // Coming from the other column restarts at 0, so the first tap on a new column always sorts
    // ascending.
    if (mPresentSort != 1) {
      mSortType = 0;
    }
    dataSort(1);
  }

  @OnClick(R.id.ll_call_right)
  public void onSortRightClick() {
    if (mPresentSort != 2) {
      mSortType = 0;
    }
    dataSort(2);
  }

  /**
   * 1 and 2 map to the direction icons; any other value, including 0, gives the neutral one.
   */
  private int getSortImg(int sort) {
    int img;
    switch (sort) {
      case 1:
        img = R.mipmap.st_checked2;
        break;
      case 2:
        img = R.mipmap.st_checked3;
        break;
      default:
        img = R.mipmap.st_checked1;
    }
    return img;
  }

  @Override
  public void showToast(String val) {
    ToastUtils.getInstance().showToast(this, val, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
  }

  @Override
  public void loadView() {

  }

  @Override
  public void addData(MarketFrom data) {
    // Stores the rate on the adapter, where item clicks read it back, then replaces the rows,
    // shows the pair count and sends the pair keys out for streaming.
    if (data == null) return;
    mAdapter.setCnyPrice(data.usdtCny);
    mAdapter.setNewData(data.markets);
    mExchangeCount.setText("(共" + data.markets.size() + "个交易对)");
    startTraining();
  }

  @Override
  public void updateData(ArrayList<Asset> data) {
    // A null or empty reply ends the header loop, because only this branch reschedules it.
    if (data != null && data.size() > 0) {
      // Every asset writes to the same header views, so when there are several entries the last
      // one is shown.
      for (Asset model : data) {
        Double changePercent = Double.valueOf(model.changePercent24Hr);
        Double price = Double.valueOf(model.priceUsd);
        Double volumeUsd24Hr = Double.valueOf(model.volumeUsd24Hr);
        mCoinVal.setText("" + NumberUtils.keepPrecision(price, 2));
        String val = "";
        // A change of exactly zero takes the red branch, with no plus sign.
        if (changePercent > 0) {
          val = "+";
          mCoinAmount.setTextColor(mColor33A);
          mCnyPrice.setTextColor(mColor33A);
          mCoinVal.setTextColor(mColor33A);
          mAmountImg.setImageResource(R.mipmap.st_de_green);
        } else {
          mCoinAmount.setTextColor(mColorE82);
          mCnyPrice.setTextColor(mColorE82);
          mCoinVal.setTextColor(mColorE82);
          mAmountImg.setImageResource(R.mipmap.st_de_red);
        }
        mCoinAmount.setText(val + NumberUtils.keepPrecision(changePercent, 2) + "%");
        // The amount of change comes from the USD price: a price of 200 and a change of 5 give 200
        // * 5 / 100 = 10.
        mCnyPrice.setText(val + NumberUtils.keepPrecision(price * changePercent / 100, 2));
        mCirculate.setText("流通值：" + NumberUtils.formatVol(model.supply, "", 2));
        mValCount.setText("24H量值：" + NumberUtils.formatVol(model.volumeUsd24Hr, "", 2));
        mMarketVal.setText("市值：" + NumberUtils.formatVol(model.marketCapUsd, "", 2));
        // Turnover is volume times price: a volume of 1000 at a price of 2 gives 2000 before
        // formatVol shortens it.
        mValPrice.setText("24H额：" + NumberUtils.formatVol(String.valueOf(volumeUsd24Hr * price), "", 2));
      }
      // Re-arms the two-second timer, which calls getTrainingData and so returns here on the next
      // reply.
      startTrainingHeadData();
    }
  }

  // Builds a comma-separated list of "exchangeId:baseId:quoteId" keys to poll.
  private void startTraining() {
    if (mAdapter == null) return;
    List<Market> mPairsList = mAdapter.getData();
    if (mPairsList != null && mPairsList.size() > 0) {
      String param = "";
      int page = 1;
      for (Market model : mPairsList) {
        // The counter matches the list size only at the last pair, so the comma is left off the
        // final key.
        param += model.exchangeId + ":" + model.baseId + ":" + model.quoteId + (mPairsList.size() == page ? "" : ",");
        page++;
      }
      if (param != null && !param.isEmpty()) {
        // The same mListener is passed each time, and its batches arrive in analysisData.
        StockRetrofitUtil.getInstance().setData(param).setListener(mListener).start();
      }
    }
  }

  private StockRetrofitUtil.OnMessageListener mListener = new StockRetrofitUtil
      .OnMessageListener() {
    @Override
    public void getMessage(ArrayList<StockOften> stocks) {
      analysisData(stocks);
    }
  };

  private void analysisData(ArrayList<StockOften> stocks) {
    List<Market> mPairsList = mAdapter.getData();
    if (stocks != null && stocks.size() > 0) {
      // Indexes the batch by id: a repeated id keeps the later entry, and null entries are
      // skipped.
      Map<String, StockOften> iMap = new HashMap<>();
      for (int i = 0; i < stocks.size(); i++) {
        StockOften model = stocks.get(i);
        if (model != null)
          iMap.put(model.id, model);
      }
      if (mPairsList != null && iMap.size() > 0) {
        for (int i = 0; i < mPairsList.size(); i++) {
          Market model = mPairsList.get(i);
          // The lookup key must follow the format built in startTraining; rows with no match keep
          // their previous figures.
          StockOften data = iMap.get(model.exchangeId + ":" + model.baseId +
              ":" + model.quoteId);
          if (data != null) {
            model.setChangePercent(data.changePercent24Hr);
            model.setPercentExchangeVolume(data.percentExchangeVolume);
            model.setPriceQuote(data.priceQuote);
            model.setPriceUsd(data.priceUsd);
            model.setTradesCount24Hr(data.tradesCount24Hr);
            model.setVolumeUsd24Hr(data.volumeUsd24Hr);
            mPairsList.set(i, model);
          }
        }
        // Rows keep their current order; only their figures change.
        mAdapter.setNewData(mPairsList);
      }
    }
  }

  @Override
  public void setPresenter(StockDetailsContract.Presenter presenter) {
    // The presenter's constructor calls this, so mPresenter already holds the same object when
    // onCreate assigns it.
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void startTrainingHeadData() {
    // Nothing is posted once onDestroy has nulled the handler and runnable.
    if (handler != null && runnable != null) {
      handler.postDelayed(runnable, 2000);
    }
  }

  public void getTrainingData() {
    if (mPresenter != null)
      mPresenter.getUpdateData(mId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Sends nothing while the list is still empty; after data has loaded, it restarts the pair
    // stream that onStop stopped.
    startTraining();
    // The flag is cleared before the header fetch so that the loop this fetch re-arms can run.
    mStopTraining = false;
    getTrainingData();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The flag is set first, so a reply that arrives later can still post the runnable, but that
    // run will not fetch.
    mStopTraining = true;
    if (handler != null && runnable != null)
      handler.removeCallbacks(runnable);
    // Stops the pair stream that startTraining started.
    StockRetrofitUtil.getInstance().stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null && runnable != null) {
      handler.removeCallbacks(runnable);
      // Nulled so that startTrainingHeadData stops posting even if a reply arrives after destroy.
      handler = null;
      runnable = null;
    }
  }

  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    // Both presenter requests compose this, so their subscriptions end at DESTROY and no callback
    // reaches the view afterwards.
    return super.bindUntilEvent(ActivityEvent.DESTROY);
  }
}
