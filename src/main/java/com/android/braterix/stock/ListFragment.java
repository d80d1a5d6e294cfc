/*
 * Shows a paged, pull-to-refresh list of markets for one exchange id and opens a details screen
 * for a tapped row. The presenter fetches pages and calls addData, which replaces the list for
 * page 1 or appends later pages, then starts a live feed when the training flag is set. The feed,
 * a StockRetrofitUtil subscription keyed by each market's exchange, base and quote ids, pushes
 * updates that analysisData merges into matching rows; onStop stops it and onResume restarts it.
 * Two header columns sort the loaded rows in a three-step cycle.
 */
package com.android.braterix.stock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockAdapter;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.details.DetailsActivity;
import com.android.braterix.stock.view.StockListManagement;
import com.android.braterix.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.braterix.library.model.stock.Market;
import com.braterix.library.model.stock.MarketFrom;
import com.braterix.library.model.stock.StockOften;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易所行情
 */
public class ListFragment extends BaseFragment implements ListContract.View {

    private View mView;

    @BindView(R.id.rl_head_view)
    RelativeLayout mHeadView;
    @BindView(R.id.iv_sort_view1)
    ImageView mSortImg1;
    @BindView(R.id.iv_sort_view2)
    ImageView mSortImg2;

    private StockAdapter mAdapter;
    private StockListManagement mManagement;

    private ListContract.Presenter mPresenter;
    /**
     * Exchange id sent with every page request, taken from the arguments.
     */
    private String mExchangeId = "";
    private int mPageSize = 20;
    /**
     * Last page delivered by addData; load-more asks for mPage + 1, so a failed request leaves it
     * unchanged.
     */
    private int mPage = 1;
    /**
     * Sort direction: 0 orders by name, 1 ascending and 2 descending on the active column.
     */
    private int mSortType = 0; // 默认排序
    /**
     * Active sort column: 1 for price, 2 for change percent, 0 when none.
     */
    private int mPresentSort = 0; // 默认排序
    /**
     * Gates the live feed: startTraining and the onStop and onResume handlers act only while it is
     * true.
     */
    private boolean mIsPresentFragment = false;

    public static ListFragment newInstance(String exchangeId, boolean bool) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exchange_id", exchangeId);
        bundle.putBoolean("training", bool);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mExchangeId = getArguments().getString("exchange_id");
            mIsPresentFragment = getArguments().getBoolean("training");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.stock_fragment_list_index, container, false);
        ButterKnife.bind(this, mView);

        // The presenter must exist before initView, whose first getData(1) goes through it.
        mPresenter = new ListPresenter(this);

        initView();

        return mView;
    }

    @Override
    public void loadView() {
    }

    private void initView() {

        mAdapter = new StockAdapter(mView.getContext(), new ArrayList<Market>());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the data, so such a click is ignored.
                Market temp = mAdapter.getItem(position);
                if (temp != null) {
                    Intent intent = new Intent(mView.getContext(), DetailsActivity.class);
                    MarketParcelable model = new MarketParcelable();
                    model.setBaseId(temp.baseId);
                    model.setBaseSymbol(temp.baseSymbol);
                    model.setExchangeId(temp.exchangeId);
                    model.setQuoteId(temp.quoteId);
                    model.setQuoteSymbol(temp.quoteSymbol);
                    model.setPairId(temp.pairId);
                    model.setCnName(temp.cnName);
                    model.setName(temp.name);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model_info", model);
                    intent.putExtras(bundle);
                    // Passes the rate stored from data.usdtCny by the last addData.
                    intent.putExtra("cny_price", mAdapter.getCnyPrice());
                    startActivity(intent);
                }
            }
        });

        mManagement = new StockListManagement<>(mView, mAdapter);
        mManagement.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 触发加载数据逻辑
                getData(mPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 触发下拉刷新逻辑
                getData(1);
            }
        });
        // Loads the first page once the adapter and refresh layout exist.
        getData(1);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(getContext(), message, Gravity.CENTER);
    }

    @Override
    public void addData(MarketFrom data, int page) {

        // A null result returns before any finish call, and mPage stays unchanged.
        if (data == null) {
            return;
        }
        mPage = page;
        mAdapter.setCnyPrice(data.usdtCny);
        if (page == 1) {
            // For page 1, refresh finishes with the market count, or -1 when the list is null, and
            // the rows are replaced; later pages end load-more and append any markets.
            finishRefresh(true, data.markets == null ? -1 : data.markets.size());
            mAdapter.setNewData(data.markets);
        } else {
            finishLoadMore(true);
            if (data.markets != null) {
                mAdapter.addData(data.markets);
            }
        }
        // Restarts the feed with the ids of all rows now loaded, so appended markets are included.
        startTraining();
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mManagement.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mManagement.finishLoadMore(success);
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Skips the request if no presenter is set.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            mPresenter.getData(page, mPageSize, mExchangeId);
        }
    }

    /**
     * Advances the sort cycle before sorting. For price: from default, onSortPriceClick resets
     * mSortType to 0, here it becomes 1 and rows sort by USD price ascending; a second click gives
     * 2, descending; a third finds 2, resets both fields to 0 and sorts by name.
     */
    private void dataSort(final int type) {

        mPresentSort = type;
        if (mSortType == 2) {
            mSortType = 0; // 降序执行完以后重置为默认排序
            mPresentSort = 0;
        } else {
            mSortType++;
        }

        List<Market> data = mAdapter.getData();
        if (data != null && data.size() > 0) {
            // The comparator reads mSortType after it has been advanced, and sorts the adapter's
            // own list in place before setNewData redraws it.
            Collections.sort(data, new Comparator<Market>() {
                @Override
                public int compare(Market o1, Market o2) {
                    if (mSortType == 1) {
                        return type == 2 ? o1.getChangePercent().compareTo(o2.getChangePercent()) : o1.getPriceUsd().compareTo(o2.getPriceUsd());
                    } else if (mSortType == 2) {
                        return type == 2 ? o2.getChangePercent().compareTo(o1.getChangePercent()) : o2.getPriceUsd().compareTo(o1.getPriceUsd());
                    } else {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
            });
            mAdapter.setNewData(data);
        }
        // mSortImg1 shows the price direction and mSortImg2 the percent direction; the inactive
        // column and the reset state use st_checked1.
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

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_price_content)
    public void onSortPriceClick() {
        // Switching from another column restarts the cycle, so the first click on price sorts
        // ascending.
        if (mPresentSort != 1) {
            mSortType = 0;
        }
        dataSort(1);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rl_percent_content)
    public void onSortRightClick() {
        if (mPresentSort != 2) {
            mSortType = 0;
        }
        dataSort(2);
    }

    /**
     * Stops the feed when the fragment stops, only while the training flag is set.
     */
    public void onStop(){
        super.onStop();
        if (mIsPresentFragment) {
            StockRetrofitUtil.getInstance().stop();
        }
    }

    public void onResume(){
        super.onResume();
        if (mIsPresentFragment) {
            startTraining();
        }
    }

    /**
     * Lets the parent turn the feed on; with no adapter yet, onResume or addData starts it later.
     */
    public void setTrainingEvent(boolean bool){
        mIsPresentFragment = bool;
        if ((mAdapter != null) && (mIsPresentFragment)) {
            startTraining();
        }
    }

    private void startTraining(){
        if(!mIsPresentFragment){
            return;
        }
        if(mAdapter == null){
            return;
        }
        List<Market> data = mAdapter.getData();
        if (data != null && data.size() > 0) {
            // Builds one exchangeId:baseId:quoteId key per row joined by commas, comparing count
            // to the size to omit a trailing comma; rows with ids X,1,2 and X,3,4 give
            // "X:1:2,X:3:4".
            int count = 1;
            String id = "";
            for (Market temp: data){
                id += temp.exchangeId + ":" + temp.baseId + ":" + temp.quoteId + ((data.size() == count) ? "" : ",");
                count ++;
            }
            if(id != null && !id.isEmpty()) {
                // Sends the key list, attaches mListener and starts the feed; analysisData
                // rebuilds the same keys to match updates.
                StockRetrofitUtil.getInstance().setData(id).setListener(mListener).start();
            }
        }
    }

    /**
     * Receives pushed lists of StockOften updates from the feed and merges them into the rows.
     */
    private StockRetrofitUtil.OnMessageListener mListener = new StockRetrofitUtil.OnMessageListener() {
        @Override
        public void getMessage(ArrayList<StockOften> list) {
            analysisData(list);
        }
    };

    private void analysisData(ArrayList<StockOften> list) {
        List<Market> data = mAdapter.getData();
        if (list != null && list.size() > 0) {
            // Indexes updates by id; with duplicate ids the later entry in the list wins, and null
            // entries are skipped.
            Map<String, StockOften> map = new HashMap<>();
            for(int i = 0; i < list.size(); i ++){
                StockOften temp = list.get(i);
                if (temp != null){
                    map.put(temp.id, temp);
                }
            }
            if (data != null && map.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    Market fromModel = data.get(i);
                    // Rows whose key has no update keep their values.
                    StockOften model = map.get(fromModel.exchangeId + ":" + fromModel.baseId + ":" + fromModel.quoteId);
                    if(model != null){
                        fromModel.setChangePercent(model.changePercent24Hr);
                        fromModel.setPercentExchangeVolume(model.percentExchangeVolume);
                        fromModel.setPriceQuote(model.priceQuote);
                        fromModel.setPriceUsd(model.priceUsd);
                        fromModel.setTradesCount24Hr(model.tradesCount24Hr);
                        fromModel.setVolumeUsd24Hr(model.volumeUsd24Hr);
                        data.set(i, fromModel);
                    }
                }
                // Redraws once after all matches are applied rather than per row.
                mAdapter.setNewData(data);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    // 根据子类型获取不同图片
    private int getSortImg(int type) {
        switch (type) {
            case 1:
                return R.mipmap.st_checked2;
            case 2:
                return R.mipmap.st_checked3;
            // 0 and any unknown value fall back to the default icon.
            case 0:
            default:
                return R.mipmap.st_checked1;
        }
    }

}
