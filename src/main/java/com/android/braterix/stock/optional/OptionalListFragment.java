/*
 * Shows a list of items, each keyed by exchange, base and quote ids, plus a three-column grid of
 * recommended items that replaces the list when the server returns recommendations. Loading goes
 * through OptionalListPresenter, which calls back into addData, deleteSucceed and showToast.
 * startTraining starts live quote polling on the shared StockRetrofitUtil instance, and each batch
 * of quotes comes back through mListener into analysisData. A long-press drag opens a floating
 * menu for delete, move to top and move to bottom, whose target index is kept in mPosition until
 * hideMoreView clears it. Any change of order sends the full order to the server through
 * setOrderData.
 */
package com.android.braterix.stock.optional;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.adapter.stock.OptionalAdapter;
import com.android.braterix.adapter.stock.StockDragAdapter;
import com.android.braterix.model.UpdateOptionalEvent;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.StockRetrofitUtil;
import com.android.braterix.stock.StockSearchActivity;
import com.android.braterix.stock.details.DetailsActivity;
import com.android.braterix.stock.view.StockListManagement;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.User;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.model.stock.OptionalFrom;
import com.braterix.library.model.stock.StockOften;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's View: the presenter it creates in onCreateView, or one given through
 * setPresenter, drives it.
 */
public class OptionalListFragment extends BaseFragment implements OptionalListContract.View{

    /**
     * The draggable main list, backed by mStockAdapter.
     */
    @BindView(R.id.rv_content_list)
    RecyclerView mContentRecycler;
    /**
     * Container of the main list; addData shows either this or mAddContentView, never both.
     */
    @BindView(R.id.rl_my_optional)
    RelativeLayout mContentLayout;
    /**
     * Floating menu with the delete, top and bottom buttons, placed by showMoreView.
     */
    @BindView(R.id.fl_more_view)
    FrameLayout mMoreView;
    /**
     * Container of the recommendation grid, shown only when the server sends recommendations.
     */
    @BindView(R.id.rl_optonal_add_view)
    RelativeLayout mAddContentView;
    @BindView(R.id.rv_add_view)
    RecyclerView mRecyclerView;
    /**
     * Sort icons for the price column (1) and the change column (2); dataSort sets both on every
     * sort.
     */
    @BindView(R.id.iv_sort_view1)
    ImageView mSortImg1;
    @BindView(R.id.iv_sort_view2)
    ImageView mSortImg2;
    private View mView;

    private StockDragAdapter mStockAdapter;
    /**
     * Adapter index where the current drag began, or -1.
     */
    private int mStartPos = -1;
    private OptionalListContract.Presenter mPresenter;
    /**
     * Drag start opens the menu for that item. Any movement closes it, which also clears
     * mPosition. A drop at the starting index counts as a plain long press, so the menu stays open
     * and no order is sent; any other drop sends the new order.
     */
    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            showMoreView(pos,viewHolder);
            mStartPos = pos;
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            hideMoreView();
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            if(mStartPos == pos) {
                mStartPos = -1;
                return;
            }
            setOrderData();
        }
    };
    /**
     * True while mMoreView is visible, so hideMoreView does nothing when the menu is already
     * hidden.
     */
    private boolean isShowMore = false;
    /**
     * Index the menu buttons act on; -1 means no menu, and each button handler returns early on
     * it.
     */
    private int mPosition = -1;
    // Items with a delete request in flight, keyed by the position sent with the request.
    private final Map<Integer, Optional> mPendingDeletes = new HashMap<>();
    /**
     * Adapter for the recommendation grid; onAddClick reads its items' unchecked flags.
     */
    private OptionalAdapter mAdapter;
    /**
     * Sort state of the active column: 0 is rank order, 1 ascending, 2 descending.
     */
    private int mSortType=0;
    /**
     * Column being sorted: 0 none, 1 price, 2 change percent.
     */
    private int mPresentSort = 0;
    private StockListManagement mManagement;
    /**
     * Receives each batch of polled quotes and merges it into the list.
     */
    private StockRetrofitUtil.OnMessageListener mListener = new StockRetrofitUtil.OnMessageListener() {
        @Override
        public void getMessage(ArrayList<StockOften> data) {
            analysisData(data);
        }
    };
    /**
     * Whether this fragment is the one currently shown; polling starts and stops only while it is
     * true.
     */
    private boolean mIsPresentFragment = true;

    public static OptionalListFragment newInstance (){
        OptionalListFragment fragment = new OptionalListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_optional_list,container,false);
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this,mView);
        mPresenter = new OptionalListPresenter(this);
        // The check stops a second registration when onCreateView runs again on the same instance,
        // because EventBus throws on duplicate registration and onDestroy unregisters only once.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    @Override
    public void loadView() {

    }

    private void initView() {
        mStockAdapter = new StockDragAdapter(mView.getContext(),new ArrayList<Optional>());
        // The menu is placed in screen coordinates, so any change of scroll state hides it rather
        // than leaving it over the wrong row.
        mContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideMoreView();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mStockAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mContentRecycler);
        // Dragging starts from the item's rl_content_layout view; the true flag makes a long press
        // start it.
        mStockAdapter.enableDragItem(helper, R.id.rl_content_layout,true);
        mStockAdapter.setOnItemDragListener(onItemDragListener);
        // A tap on an item's body opens its details, passing the item's ids and names in a
        // MarketParcelable and the adapter's current CNY rate as a separate extra.
        mStockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.rl_content_layout) {
                    Optional model = mStockAdapter.getItem(position);
                    if(model != null) {
                        Intent intent = new Intent(mView.getContext(), DetailsActivity.class);
                        MarketParcelable parcelable = new MarketParcelable();
                        parcelable.setBaseId(model.baseId);
                        parcelable.setBaseSymbol(model.baseSymbol);
                        parcelable.setExchangeId(model.exchangeId);
                        parcelable.setQuoteId(model.quoteId);
                        parcelable.setQuoteSymbol(model.quoteSymbol);
                        parcelable.setPairId(model.pairId);
                        parcelable.setCnName(model.cnName);
                        parcelable.setName(model.name);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("model_info",parcelable);
                        intent.putExtra("cny_price",mStockAdapter.getCnyPrice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        mContentRecycler.setLayoutManager(new LinearLayoutManager(mView.getContext(),LinearLayoutManager.VERTICAL,false));
        mContentRecycler.setAdapter(mStockAdapter);
        // The recommendation grid has three columns with 12dp spacing, including the edges.
        GridLayoutManager manager = new GridLayoutManager(mView.getContext(),3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,DisplayUtil.dip2px(mView.getContext(),12),true));
        mAdapter = new OptionalAdapter();
        // A tap flips the item's unchecked flag. Items left with unchecked false are the ones
        // onAddClick submits, and setData redraws the tapped cell.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Optional item = mAdapter.getItem(position);
                if(item != null) {
                    item.unchecked = !item.unchecked;
                    mAdapter.setData(position,item);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The first load asks for polling to be restarted once data arrives.
        getData(true);
    }

    /**
     * Places the menu at half the row width minus 75dp, and above the row by 80dp plus one row
     * height. Example: width 1080, density 3 gives x = 540 - 225 = 315; a row top at 900 with
     * height 200 gives y = 900 - 240 - 200 = 460.
     */
    private void showMoreView(int pos,RecyclerView.ViewHolder holder) {
        int width = holder.itemView.getWidth();
        int moreViewWith =DisplayUtil.dip2px(mView.getContext(),75);

        int x = width / 2 - moreViewWith;
        int moreViewHeiht = DisplayUtil.dip2px(mView.getContext(),80);
        int [] coordinate =new int[2];
        holder.itemView.getLocationOnScreen(coordinate);
        int y1 = coordinate[1];
        mMoreView.setX(x);
        mMoreView.setY(y1 - moreViewHeiht - holder.itemView.getHeight());
        mMoreView.setVisibility(View.VISIBLE);
        isShowMore = true;
        mPosition = pos;
    }

    /**
     * Clearing mPosition here is what disables the three menu buttons until the next drag start.
     */
    private void hideMoreView() {
        if(isShowMore){
            isShowMore = false;
            mMoreView.setVisibility(View.GONE);
            mPosition = -1;
        }
    }

    @OnClick(R.id.tv_delete_btn)
    public void onDeleteClick(){
        if(mPosition <= -1) {
            return;
        }
        if(mPresenter != null) {
            // The delete uses mPosition before hideMoreView clears it. deleteSucceed later removes
            // the item recorded for that index, wherever it has moved.
            Optional item = mStockAdapter.getItem(mPosition);
            if(item != null) {
                String userToken = UserInfoUtils.getUserToken();
                // Stays 0 when there is no token; the user lookup runs only for a non-empty token.
                long userId = 0;
                if(userToken != null && !userToken.isEmpty()) {
                    userId = UserInfoUtils.getUser().userId;
                }
                // A second delete for the same index before the first reply replaces the earlier
                // entry.
                mPendingDeletes.put(mPosition, item);
                mPresenter.deleteOptional(mPosition,userId,String.valueOf(item.pairId),userToken);
            }
        }
        // The menu closes even when no request was sent.
        hideMoreView();
    }

    /**
     * Moves the menu's item to index 0 and then sends the whole new order. Example: A, B, C with
     * mPosition 2 becomes C, A, B, sent as positions 1,2,3.
     */
    @OnClick(R.id.tv_up_btn)
    public void onUpStickClick(){
        if(mPosition <= -1){
            return;
        }
        Optional item = mStockAdapter.getItem(mPosition);
        mStockAdapter.remove(mPosition);
        mStockAdapter.addData(0,item);
        hideMoreView();
        setOrderData();
        showToast("置顶成功");
    }

    /**
     * Moves the menu's item to the end of the list and sends the new order.
     */
    @OnClick(R.id.tv_next_btn)
    public void onNextStickClick() {
        if(mPosition <= -1) {
            return;
        }
        Optional item = mStockAdapter.getItem(mPosition);
        mStockAdapter.remove(mPosition);
        mStockAdapter.addData(item);
        hideMoreView();
        setOrderData();
        showToast("置低成功");
    }

    /**
     * Sends every grid item whose unchecked flag is false, both as objects and as comma-joined
     * pairIds.
     */
    @OnClick(R.id.bt_add_btn)
    public void onAddClick(){
        String userToken = UserInfoUtils.getUserToken();
        List<Optional> data = mAdapter.getData();
        if(data != null && data.size() > 0) {
            ArrayList<Optional> optionals = new ArrayList<>();
            String pairIds = "";
            for (Optional optional : data) {
                if (!optional.unchecked) {
                    // Each selected pairId is followed by a comma. Selecting 5 and 9 builds
                    // "5,9,", which the substring below cuts to "5,9".
                    pairIds = pairIds + optional.pairId + ",";
                    optionals.add(optional);
                }
            }
            // Returns when nothing is selected or no presenter exists.
            if (pairIds == null || pairIds.isEmpty() || mPresenter == null) {
                return;
            }
            pairIds = pairIds.substring(0, pairIds.length() - 1);
            long userId = 0;
            if (userToken != null && !userToken.isEmpty() ) {
                userId = UserInfoUtils.getUser().userId;
            }

            mPresenter.addOptional(optionals,userId, pairIds, userToken);
        }
    }

    /**
     * Switching from the other column resets the cycle, so the first tap on a new column sorts
     * ascending.
     */
    @OnClick(R.id.tv_call_order_title)
    public void onCallOrderClick() {
        if(this.mPresentSort != 1){
            this.mSortType = 0;
        }
        dataSort(1);
    }

    @OnClick(R.id.tv_call_order_right)
    public void onCallOrderRightClick() {
        if(this.mPresentSort != 2){
            this.mSortType = 0;
        }
        dataSort(2);
    }

    // type 1 sorts by USD price, type 2 by change percent; mSortType cycles rank -> ascending -> descending
    private void dataSort(final int type) {
        // Cycle: 0 goes to 1 (ascending), 1 to 2 (descending), 2 back to 0 with mPresentSort
        // cleared, which restores rank order and resets both icons.
        mPresentSort = type;
        if(mSortType == 2) {
            mSortType = 0;
            mPresentSort = 0;
        } else {
            mSortType++;
        }
        List<Optional> data = mStockAdapter.getData();
         if(data != null && data.size() > 0) {
             // The comparator reads mSortType after the step above. The adapter's own list is
             // sorted in place and then handed back through setNewData to redraw.
             Collections.sort(data, new Comparator<Optional>() {
                 @Override
                 public int compare(Optional o1, Optional o2) {
                     if(mSortType == 1) {
                         if(type == 2) {
                             return o1.getChangePercent().compareTo(o2.getChangePercent());
                         }
                         return o1.getPriceUsd().compareTo(o2.getPriceUsd());
                     } else if (mSortType == 2){
                         if(type == 2) {
                             return o2.getChangePercent().compareTo(o1.getChangePercent());
                         }
                         return o2.getPriceUsd().compareTo(o1.getPriceUsd());
                     }
                     return o1.getRank().compareTo(o2.getRank());
                 }
             });
             mStockAdapter.setNewData(data);
         }
         // The active column's icon shows the ascending or descending state, and the other column
         // gets the neutral icon.
         if(mPresentSort == 1) {
             mSortImg2.setImageResource(R.mipmap.st_checked1);
             mSortImg1.setImageResource(getSortImg(mSortType));
         } else if(mPresentSort == 2){
             mSortImg1.setImageResource(R.mipmap.st_checked1);
             mSortImg2.setImageResource(getSortImg(mSortType));
         } else {
             mSortImg1.setImageResource(R.mipmap.st_checked1);
             mSortImg2.setImageResource(R.mipmap.st_checked1);
         }
    }

    /**
     * Maps state 1 to st_checked2 and 2 to st_checked3; any other value gets the neutral
     * st_checked1.
     */
    private int getSortImg(int type) {
        switch (type) {
            case 1:
                return R.mipmap.st_checked2;
            case 2:
                return R.mipmap.st_checked3;
                default:
                    break;
        }
        return R.mipmap.st_checked1;
    }

    @OnClick({R.id.rl_search_view,R.id.fl_search_view})
    public void onSearchClick() {
        startActivity(new Intent(mView.getContext(), StockSearchActivity.class));
    }

    @OnClick(R.id.in_change)
    public void onChangeClick() {

    }

    @OnClick(R.id.in_add)
    public void onManageClick() {

    }
    @OnClick(R.id.in_editor)
    public void onEditorClick(){

    }

    @Override
    public void showToast(String toast){
        // Toasts appear centred over the host activity.
        ToastUtils.getInstance().showToast(getActivity(), toast, Gravity.CENTER);
    }

    @Override
    public void addData(OptionalFrom data, boolean isTraining) {

        // A non-empty recommendation list switches to the grid and empties the main list, and
        // polling is not started. Otherwise the list is shown and polling starts or updates. The
        // CNY rate is stored in both cases.
        if(data.recommend != null && data.recommend.size() > 0) {
            mAddContentView.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            mStockAdapter.setCnyPrice(data.usdtCny);
            mStockAdapter.setNewData(null);
            mAdapter.setNewData(data.recommend);
        } else{
            mAddContentView.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            mStockAdapter.setCnyPrice(data.usdtCny);
            mStockAdapter.setNewData(data.optionals);
            mAdapter.setNewData(null);
            startTraining(isTraining);
        }
    }

    // Builds the "exchangeId:baseId:quoteId" list of the shown items and feeds it to the quote polling
    private void startTraining(boolean isStart) {
        // The adapter is null until initView has run.
        if(mStockAdapter == null) {
            return;
        }
        List<Optional> data = mStockAdapter.getData();
        if(data != null && data.size() > 0) {
            String pairIds = "";
            int pos = 1;
            for (Optional optional : data) {
                // The last item gets no trailing comma. Two items give "e1:b1:q1,e2:b2:q2", the
                // same key analysisData uses to match quotes.
                pairIds = pairIds + optional.exchangeId + ":" + optional.baseId + ":" + optional.quoteId + (data.size() == pos ? "" : ",");
                pos++;
            }
            if (pairIds != null && !pairIds.isEmpty()) {
               // Starting stops any running poll, then restarts it with the new ids and this
               // fragment's listener. Otherwise only the ids are replaced, and only while this
               // fragment is current. An empty list sends and stops nothing.
               if(isStart) {
                   StockRetrofitUtil.getInstance().stop();
                   StockRetrofitUtil.getInstance().setData(pairIds).setListener(mListener).start();
               }else {
                   if(mIsPresentFragment) {
                       StockRetrofitUtil.getInstance().setData(pairIds);
                   }
               }
            }
        }
    }

    /**
     * Indexes the quotes by id, with a later duplicate overwriting an earlier one. It then copies
     * six quote fields into each list item whose key matches. Items without a match keep their old
     * values, and the list is redrawn only when at least one non-null quote arrived.
     */
    private void analysisData(ArrayList<StockOften> stocks) {
       List<Optional> optionals = mStockAdapter.getData();
       if(stocks != null && stocks.size() > 0) {
           Map<String,StockOften> maps = new HashMap<>();
           for (int i = 0; i < stocks.size(); i++) {
               StockOften stock = stocks.get(i);
               if(stock != null) {
                   maps.put(stock.id,stock);
               }
           }
           if(optionals != null && maps.size() > 0) {
               for (int j = 0; j < optionals.size(); j++) {
                   Optional optional = optionals.get(j);
                   StockOften stock = maps.get(optional.exchangeId + ":" + optional.baseId + ":" + optional.quoteId);
                   if(stock != null) {
                       optional.setChangePercent(stock.changePercent24Hr);
                       optional.setPercentExchangeVolume(stock.percentExchangeVolume);
                       optional.setPriceQuote(stock.priceQuote);
                       optional.setPriceUsd(stock.priceUsd);
                       optional.setTradesCount24Hr(stock.tradesCount24Hr);
                       optional.setVolumeUsd24Hr(stock.volumeUsd24Hr);
                       optionals.set(j,optional);
                   }
               }
               mStockAdapter.setNewData(optionals);
           }
       }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops only when this fragment owns it; onResume restarts it under the same
        // condition.
        if(mIsPresentFragment) {
            StockRetrofitUtil.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mIsPresentFragment) {
            startTraining(true);
        }
    }

    /**
     * The host calls this to mark the fragment current or not, starting or stopping polling at
     * once.
     */
    public void setTrainingEvent(boolean isPresentFragment) {
        mIsPresentFragment = isPresentFragment;
        if(isPresentFragment) {
           startTraining(true);
        } else {
            StockRetrofitUtil.getInstance().stop();
        }
    }

    @Override
    public void deleteSucceed(int pos) {
        if(mStockAdapter != null){
            Optional item = mPendingDeletes.remove(pos);
            // Without a recorded item, the raw index from the reply is used. If the recorded item
            // has left the list, indexOf gives -1 and nothing is removed. Example: delete sent for
            // index 3, item then moved to the top, so index 0 is removed.
            int index = item == null ? pos : mStockAdapter.getData().indexOf(item);
            if(index >= 0) {
                mStockAdapter.remove(index);
            }
            // Updates the polled ids to the shortened list without restarting the poll.
            startTraining(false);
            showToast("删除成功");
        }
    }

    @Override
    public void setPresenter(OptionalListContract.Presenter presenter) {
        // A null presenter throws NullPointerException here.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    public void refreshData() {
        getData(false);
    }
    
    private void getData(boolean restartTraining){
        // Does nothing before onCreateView has inflated the view.
        if(mView == null) {
            return;
        }
        String userToken = UserInfoUtils.getUserToken();
        if(mPresenter != null) {
            long userId = 0;
            // userId stays 0 without a token or a stored user.
            if(userToken != null && !userToken.isEmpty()) {
                User user = UserInfoUtils.getUser();
                if(user != null) {
                    userId = user.userId;
                }
            }
            mPresenter.getData(userId,userToken,restartTraining);
        }
    }

    /**
     * Sends the current order as two comma-joined lists of equal length: pairIds in list order and
     * 1-based positions. Example: pairIds 7, 3, 9 give "7,3,9" and "1,2,3"; an empty list sends
     * two empty strings.
     */
    private void setOrderData() {
        List<Optional> optionals = mStockAdapter.getData();
        String pairId = "";
        String sort = "";
        int pos = 1;
        for (Optional optional : optionals) {
            pairId = pairId + optional.pairId + (pos == optionals.size() ? "" : ",");
            sort = sort + pos + (pos == optionals.size() ? "" : ",");
            pos++;
        }
        if(mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            long userId = 0;
            if(userToken !=null && !userToken.isEmpty()){
                userId = UserInfoUtils.getUser().userId;
            }
            mPresenter.setOptionalOrder(userId,pairId,sort,userToken);
        }
    }

    /**
     * Runs on the main thread because it touches views; a true flag reloads the data without
     * restarting polling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOptionalEvent(UpdateOptionalEvent event) {
        if(event.getInUpdate()) {
            getData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreateView.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions bound through this end when the view is destroyed, not when the fragment
        // is.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
