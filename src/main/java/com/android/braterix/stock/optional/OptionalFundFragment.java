/*
 * Shows a paged, sortable list of coins and, while it is the visible page, refreshes their market
 * figures every two seconds. Pages come from the presenter's getData through addData: page 1
 * replaces the list, later pages append to it, and the first successful load starts the polling
 * loop. Each poll joins the ids of all listed coins into one comma-separated string for the
 * presenter's updateData. The reply reaches updateData, or setPostTraining on error, and both
 * schedule the next run two seconds later while mIsTraining holds. mRequestInFlight keeps onResume
 * and setTrainingEvent from sending a second request while one is pending, and sort header clicks
 * cycle each column through ascending, descending and back to rank order.
 */
package com.android.braterix.stock.optional;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.stock.OptionalFundAdapter;
import com.android.braterix.adapter.stock.OptionalFundDiffCallback;
import com.android.braterix.stock.details.StockDetailsActivity;
import com.android.braterix.stock.view.StockListManagement;
import com.google.common.base.Preconditions;
import com.braterix.library.model.stock.Asset;
import com.braterix.library.model.stock.Coins;
import com.braterix.library.model.stock.DataFrom;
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
 *This is a view implementation tha display the data to the user
 *
 * @noinspection JBStyle
 */
public class OptionalFundFragment extends BaseFragment implements OptionalFundContract.View {

    /** View */
    private View mView;

    /**
     * Replaced in each loadView; its getData list is what polling, item clicks and sorting all
     * read.
     */
    private OptionalFundAdapter mAdapter;

    private OptionalFundContract.Presenter mPresenter;

    /**
     * Created once per fragment instance and kept across views, so runnable stays one object that
     * removeCallbacks can always cancel.
     */
    private Handler handler;

    private Runnable runnable;
    // Whether an asset request is waiting for its reply
    private boolean mRequestInFlight = false;
    //是否正在训练
    public boolean mIsTraining = false;
    //主动停止 训练
    public boolean mStopTraining = false;
    //是否为当前 Fragment
    public boolean mIsPresentFragment = false;
    //分页功能参数
    private int mPage = 1;
    /**
     * Page size sent with every getData call.
     */
    private int mPageSize = 20;
    /**
     * mSortType and mPresentSort drop back to 0 together after a descending step, which brings
     * back rank order with no column marked.
     */
    private int mSortType = 0;

    private int mPresentSort = 0;
    // 名称个数
    @BindView(R.id.tv_name_count) TextView mNameCount;
    // 排序的三个图标
    @BindView(R.id.iv_sort_view2) ImageView mSortImg2;
    @BindView(R.id.iv_sort_view1) ImageView mSortImg1;
    @BindView(R.id.iv_sort_view3) ImageView mSortImg3;
    /**
     * Receives the refresh and load-more listeners and the finish calls for both.
     */
    private StockListManagement mManagement;
    // Required empty public constructor
    public OptionalFundFragment() {
    }

    /**使用这个工厂方法创建一个新的实例
     * @return 返回一个 OptionalFundFragment 的实例. */
    public static OptionalFundFragment newInstance() {
        OptionalFundFragment fragment = new OptionalFundFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.stock_fragment_optional_fund, container, false);
        ButterKnife.bind(this,mView);
        // The presenter's constructor calls setPresenter(this) back, so mPresenter is set here,
        // and it must exist before loadView because loadView requests page 1 through it.
        mPresenter = new OptionalFundPresenter(this);
        loadView();
        return mView;
    }

    private void getData(int page){
        // Before onCreateView there is no presenter, so the request is dropped.
        if (null != mPresenter)
            mPresenter.getData(page,mPageSize);
    }

    /**
     * 增加数值
     */
    @Override
    public void addData(DataFrom<Coins> from, int page) {
        if (from == null) {
            return;
        }
        // mPage changes only on success, so a failed load-more asks for the same page again; after
        // page 2 loads, the next load-more asks for page 3.
        mPage = page;
        mAdapter.setCnyPrice(from.usdtCny);
        if (page == 1) {
            // The total count appears in the header only when page 1 arrives.
            mNameCount.setText("名称(" + from.totalCount + ")个");
            finishRefresh(true,-1);
            mAdapter.setNewData(from.markets);
        }else{
            finishLoadMore(true);
            mAdapter.addData(from.markets);
        }
       // Only the first successful page starts polling, and later pages find mIsTraining already
       // true, so a second loop never starts.
       if (mIsTraining == false) {
           mIsTraining = true;
           getTrainingData();
       }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void finishRefresh(boolean isSucceed, int dataCount){
        mManagement.finishRefresh(isSucceed,dataCount);
    }

    /**
     * 加载更多
     */
    @Override
    public void finishLoadMore(boolean isSucceed) {
        mManagement.finishLoadMore(isSucceed);
    }

    /**
     * 市值数据更新
     */
    @Override
    public void updateData(ArrayList<Asset> data) {
        // Clearing the flag first lets the next trigger send a request even when this reply
        // carries no data.
        mRequestInFlight = false;
        if (data != null && data.size() > 0) {
            List<Coins> coins = mAdapter.getData();
            Map<Object, Asset> smap = new HashMap<>();
            ArrayList<Coins> cList = new ArrayList<>();
            // Indexing the assets by id keeps the merge linear: for 20 coins and 20 assets that is
            // about 40 steps instead of 400 pairwise checks. A coin with no matching asset keeps
            // its old figures.
            if (coins != null && coins.size() > 0) {
                for (Asset a : data) {
                    smap.put(a.id, a);
                }
                for( int i = 0; i < coins.size(); i++){
                    Coins c = coins.get(i);
                    Asset b = smap.get(c.id);
                    if (null != b) {
                        c.supply = b.supply;
                        c.changePercent = b.changePercent24Hr;
                        c.volumeUsd = b.volumeUsd24Hr;
                        c.priceUsd = b.priceUsd;
                        c.marketCapUsd = b.marketCapUsd;
                        coins.set(i,c);
                    }
                }
                OptionalFundDiffCallback callback =  new OptionalFundDiffCallback(cList);
                callback.setOldList(coins);
                // Putting the updated list back through setNewData makes the adapter redraw with
                // the merged values.
                mAdapter.setNewData(coins);
            }
        }
        // The next poll is queued only after a reply, so requests never overlap and each one
        // starts two seconds after the previous one ended.
        if (mIsTraining) {
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void setPostTraining(){
        // On error the loop is rescheduled in the same way, so one failed poll is retried after
        // two seconds and polling does not stop.
        mRequestInFlight = false;
        if (mIsTraining) {
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Builds the id string with a counter that runs from 1 to size, so only the last id gets no
     * comma; for coins a, b and c the result is "a,b,c". An empty list clears mIsTraining, which
     * ends the loop until the next addData restarts it.
     */
    private void getTrainingData() {
        if (mAdapter == null) return;
        List<Coins> coins = mAdapter.getData();
        if (coins != null && coins.size() > 0) {
            int size = coins.size();
            String cIds = "";
            int i = 1;
            for (Coins coin : coins) {
                cIds = cIds + coin.id + ((i == size) ? ("") : (","));
                i++;
            }
            if (null!= mPresenter) {
                // The in-flight flag is set only when a request is actually sent.
                mRequestInFlight = true;
                mPresenter.updateData(cIds);
            }
        } else {
            mIsTraining = false;
        }
    }

    /**
     * 初始化 Presenter
     *
     */
    @Override
    public void setPresenter(OptionalFundContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 初始化 View
     *
     *
     */
    @Override
    public void loadView() {
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // A queued poll does nothing unless polling has started, onStop has not paused
                    // it, and the host has marked this page present.
                    if (mIsTraining && !mStopTraining && mIsPresentFragment) {
                        getTrainingData();
                    }
                }
            };
        }
        mAdapter = new OptionalFundAdapter(mView.getContext(), new ArrayList<Coins>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Coins coin = mAdapter.getItem(position);
            // Clicks are ignored until addData has delivered a positive CNY rate, which is passed
            // on to the details screen.
            if (null != coin && mAdapter.getCnyPrice() > 0) {
                Intent intent = new Intent(mView.getContext(), StockDetailsActivity.class);
                intent.putExtra("rank", coin.rank);
                intent.putExtra("symbol", coin.symbol);
                intent.putExtra("cnName", coin.cnName);
                intent.putExtra("name", coin.name);
                intent.putExtra("id", coin.id);
                intent.putExtra("cny", mAdapter.getCnyPrice());
                intent.putExtra("img_url",coin.coinIcon);
                startActivity(intent);
            }
        });
        mManagement = new StockListManagement<OptionalFundAdapter>(mView, mAdapter);
        mManagement.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the page after the last one loaded.
                getData(mPage + 1);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        // A request made for an earlier view was disposed with that view.
        mRequestInFlight = false;
        // The adapter is new here, so loading starts again from page 1.
        getData(1);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // removeCallbacks cancels the queued poll, and mStopTraining turns into a no-op any poll
        // that a later reply queues after the fragment has stopped.
        mStopTraining = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the queued poll before fetching directly keeps two loops from running side by
        // side.
        mStopTraining = false;
        if (mIsPresentFragment) {
            if (null != handler) {
                handler.removeCallbacks(runnable);
            }
            if (!mRequestInFlight) {
                getTrainingData();
            }
        }
    }

    /**是否获取数据
     * @param isPresent 是否为当前 Fragment*/
    public void setTrainingEvent(boolean isPresent){
        // A true value fetches at once unless a request is pending, and a false value cancels the
        // queued poll.
        mIsPresentFragment = isPresent;
        // Becoming present fetches at once unless a request is in flight; leaving drops the pending poll.
        if (mIsPresentFragment) {
            if (null != handler) {
                handler.removeCallbacks(runnable);
            }
            if (!mRequestInFlight) {
                getTrainingData();
            }
        } else {
            if (null != handler && null != runnable) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    @OnClick(R.id.ll_sort_price)
     public void onSortPriceClick() {
        // Choosing a different column resets the cycle, so the first click on a new column always
        // sorts ascending: after ascending by price, a click on the name header goes 0 to 1,
        // ascending by name.
        if (mPresentSort != 1 ) {
            mSortType = 0;
        }
        dataSort(1);
    }

    @OnClick(R.id.ll_call_right)
    public void onSortRightClick() {
        if (mPresentSort != 2 ) {
            mSortType = 0;
        }
        dataSort(2);
    }

    @OnClick(R.id.ll_name_layout)
    public void onSortNameClick() {
        if (mPresentSort != 3 ) {
            mSortType = 0;
        }
        dataSort(3);
    }

    /**
     * Three clicks on the same column trace 0 to 1 (ascending), 1 to 2 (descending), then 2 to 0
     * with mPresentSort cleared, which restores rank order and resets every icon.
     */
    private void dataSort(int type) {
        //type 1 价格 2 涨跌幅 3 名称；mSortType 0 默认 1 升序 2 降序
        mPresentSort = type;
        if (mSortType == 2) {
            mSortType = 0;
            mPresentSort = 0;
        } else {
            mSortType++;
        }
        List<Coins> coins = mAdapter.getData();
        if (coins != null && coins.size() > 0) {
            // Collections.sort reorders the adapter's list in place, and the comparator reads
            // mSortType and type as they stand after the step above.
            Collections.sort(coins, new Comparator<Coins>() {
                @Override
                public int compare(Coins coins, Coins t1) {
                    if (mSortType == 1) {
                        // 升序
                        if (type == 1) {
                            return (coins.getPriceUsd().compareTo(t1.getPriceUsd()));
                        } else if (type == 3) {
                            return (coins.getName().compareTo(t1.getName()));
                        } else {
                            return (coins.getChangePercent().compareTo(t1.getChangePercent()));
                        }
                    } else if (mSortType == 2) {
                        // 降序
                        if (type == 1) {
                            return (t1.getPriceUsd().compareTo(coins.getPriceUsd()));
                        } else if (type == 3) {
                            return (t1.getName().compareTo(coins.getName()));
                        } else {
                            return (t1.getChangePercent().compareTo(coins.getChangePercent()));
                        }
                    } else {
                        // With mSortType at 0 the list returns to rank order.
                        return (coins.getRank().compareTo(t1.getRank()));
                    }
                }
            });
            mAdapter.setNewData(coins);
        }

        // 更新当前排序列的图标，其余列复位
        if (mPresentSort == 1) {
            // Price maps to mSortImg1, change to mSortImg2 and name to mSortImg3; only the active
            // column shows a direction icon.
            mSortImg2.setImageResource(R.mipmap.st_checked1);
            mSortImg1.setImageResource(getSortImg(mSortType));
            mSortImg3.setImageResource(R.mipmap.st_checked1);
        } else if (mPresentSort == 2) {
            mSortImg1.setImageResource(R.mipmap.st_checked1);
            mSortImg2.setImageResource(getSortImg(mSortType));
            mSortImg3.setImageResource(R.mipmap.st_checked1);
        } else if (mPresentSort == 3){
            mSortImg1.setImageResource(R.mipmap.st_checked1);
            mSortImg2.setImageResource(R.mipmap.st_checked1);
            mSortImg3.setImageResource(getSortImg(mSortType));
        } else {
            mSortImg1.setImageResource(R.mipmap.st_checked1);
            mSortImg2.setImageResource(R.mipmap.st_checked1);
            mSortImg3.setImageResource(R.mipmap.st_checked1);
        }
    }

    /**
     * 返回排序后的背景图片
     * @param type 1 正序  2 逆序
     */
    private int getSortImg(int type){
        // 1 gives the ascending icon, 2 gives the descending icon, and any other value gives the
        // neutral one.
        if (type == 1) {
            return R.mipmap.st_checked2;
        } else if (type == 2) {
            return R.mipmap.st_checked3;
        } else {
            return R.mipmap.st_checked1;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter subscriptions end when the view is destroyed, so a late reply never touches
        // the views of a destroyed layout.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
