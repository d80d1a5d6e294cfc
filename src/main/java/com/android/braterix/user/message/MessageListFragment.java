/*
 * Shows one category of notices as a paged, pull-to-refresh list and opens the matching screen
 * when a notice is tapped. The fragment is the view half of a presenter pair. onCreateView binds
 * the views and creates the presenter, which registers itself back through setPresenter. loadView
 * then wires the refresh layout and adapter and requests page 1. Results come back through
 * setData, finishRefresh and finishLoadMore, and mPage records the last page that loaded. Taps on
 * strategy or treasure notices go through the presenter first, which then calls openStrategy,
 * openPayTreasure or openTreasure on this fragment.
 */
package com.android.braterix.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.user.MessageListAdapter;
import com.android.braterix.cjg.PayTreasureActivity;
import com.android.braterix.comments.DetailActivity;
import com.android.braterix.live.XExcellentDetailActivity;
import com.android.braterix.live.comment.CommentDetailActivity;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.parcelable.TreasureParcelable;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.notice.NoticeFrom;
import com.braterix.library.model.notice.Notices;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListFragment extends BaseFragment implements MessageContract.View, MessageListAdapter.OnItemViewClickListener {
    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private MessageListAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Last page that loaded successfully. It starts at 1 and only setData changes it, so a failed
     * load-more leaves it unchanged and the next pull asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Sent as the page size with every request, and also used in setData to decide whether more
     * pages remain.
     */
    private int mPageSize = 10;
    private View mView;

    private MessageContract.Presenter mPresenter;
    /**
     * Notice category read from the arguments. The presenter treats "-1" as a request for the
     * index feed rather than for a category list.
     */
    private String mType;

    private static final String ARG_TYPE = "type";

    /**
     * The category travels in the arguments bundle so it survives the system recreating the
     * fragment; onCreate reads it back into mType.
     */
    public static MessageListFragment newInstance(String type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType stays null and is passed to the presenter unchanged.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_fragment_message_list, container, false);
        ButterKnife.bind(this, rootView);
        this.mView = rootView;
        // This must run before loadView, because loadView ends with getData(1) and getData does
        // nothing while mPresenter is null. The presenter's constructor also calls setPresenter,
        // so mPresenter is set twice to the same object.
        mPresenter = new MessagePresenter(this);
        loadView();
        return rootView;
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException rather than being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 加载列表
     * */
    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        mSmartRefreshManager = new SmartRefreshManager(this.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down always restarts from page 1, and setData then replaces the adapter
                // contents.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last one that loaded. For example, once pages 1 and
                // 2 have succeeded, mPage is 2 and this requests page 3.
                getData(mPage + 1);
            }
        });

        mAdapter = new MessageListAdapter(this.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(this);

        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 103)));
        mRecyclerView.setAdapter(mAdapter);

        // Initial load, issued once the adapter and listeners exist so the result has somewhere to
        // go.
        getData(1);
    }

    /**
     * Shared request path for the first load, pull-down and load-more. It returns silently while
     * there is no presenter, and otherwise passes 0 as the user id along with the token from
     * isLogin().
     */
    private void getData(int page) {
        if (mPresenter == null) {
            return;
        }
        String token = isLogin();

        mPresenter.getList(mType, 0, page, mPageSize, token);
    }

    /**
     * 下拉刷新数据
     * */
    public void refreshData() {
        // Entry point for callers outside the fragment. It does nothing until onCreateView has run
        // and loadView has built the adapter.
        if (mView == null || mAdapter == null || mPresenter == null) {
            return;
        }
        getData(1);
    }

    @NonNull
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer are ended when the fragment's view is destroyed,
        // so no presenter callback touches the list after that point.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void finishRefresh(boolean isSuccess, int result) {
        mSmartRefreshManager.finishRefresh(isSuccess, result);
    }

    @Override
    public void setData(NoticeFrom result, int page) {
        if (result == null ) {
            return;
        }

        // Unread counts are broadcast through the default EventBus only with the first page, and
        // only when the list is non-empty.
        if (page == 1 && result.unRead != null && result.unRead.size() > 0) {
            EventBus.getDefault().post(new NoticesUnreadEvent(result.unRead));
        }

        List<MessageListAdapter.ItemModel> list = new ArrayList<>();
        if (result.notices != null && result.notices.size() > 0) {
            // Each notice becomes an adapter item whose view type comes from its targetType.
            // addNoticesData uses the same table, and the two must agree so fetched and inserted
            // notices render the same way.
            for (Notices item : result.notices) {
                // targetType -> adapter view type; unknown types are skipped
                switch (item.targetType) {
                    case 0:
                        list.add(new MessageListAdapter.ItemModel(1, item));
                        break;
                    case 3:
                        list.add(new MessageListAdapter.ItemModel(7, item));
                        break;
                    case 4:
                        list.add(new MessageListAdapter.ItemModel(6, item));
                        break;
                    case 5:
                        list.add(new MessageListAdapter.ItemModel(3, item));
                        break;
                    case 6:
                        list.add(new MessageListAdapter.ItemModel(2, item));
                        break;
                    case 7:
                        list.add(new MessageListAdapter.ItemModel(4, item));
                        break;
                    case 8:
                        list.add(new MessageListAdapter.ItemModel(5, item));
                        break;
                    default:
                        break;
                }
            }
        }

        // Page 1 ends the refresh indicator and replaces everything. Later pages end the load-more
        // indicator and append, skipping the add when every notice had an unknown type.
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(list);
        } else {
            finishLoadMore(true);
            if (list.size() > 0) {
                mAdapter.addData(list);
            }
        }

        // Updated only here, after a successful response, which is why load-more can retry a
        // failed page.
        mPage = page;

        long total = result.totalCount;
        // Load-more stays on while the total exceeds what the pages so far can hold. With a total
        // of 25 and a size of 10, page 2 gives 25 <= 20, which is false, so it stays on; page 3
        // gives 25 <= 30, which is true, so it is turned off.
        if (total <= mPageSize * page) { //没有更多数据 屏蔽上拉
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 添加
     * */
    public void addNoticesData(Notices item) {
        // Pushes a single notice into the list without a fetch. It is ignored before the view and
        // adapter exist.
        if (mView == null || mAdapter == null) {
            return;
        }
        MessageListAdapter.ItemModel itemModel = null;
        switch (item.targetType) {
            case 0:
                itemModel = new MessageListAdapter.ItemModel(1, item);
                break;
            case 3:
                itemModel = new MessageListAdapter.ItemModel(7, item);
                break;
            case 4:
                itemModel = new MessageListAdapter.ItemModel(6, item);
                break;
            case 5:
                itemModel = new MessageListAdapter.ItemModel(3, item);
                break;
            case 6:
                itemModel = new MessageListAdapter.ItemModel(2, item);
                break;
            case 7:
                itemModel = new MessageListAdapter.ItemModel(4, item);
                break;
            case 8:
                itemModel = new MessageListAdapter.ItemModel(5, item);
                break;
        }
        // Target types outside the table leave itemModel null, so such notices are dropped here
        // just as in setData.
        if (itemModel == null) {
            return;
        }

        // Position 0 puts the inserted notice first, above everything already loaded.
        mAdapter.addData(0, itemModel);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(mView.getContext(), text, Gravity.CENTER);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void onStrategy(long strategyId) {
        // Strategy notices are not opened directly. The presenter fetches the strategy first and
        // calls openStrategy only on success; on failure it shows a toast or a dialog.
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getStrategy(strategyId, userToken);
        }
    }

    @Override
    public void onTreasure(long treasureId) {
        // Treasures follow the same pattern: the presenter chooses between openPayTreasure and
        // openTreasure based on the outcome of its request.
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getTreasure(treasureId, userToken);
        }
    }

    @Override
    public void onAttention(long userId, int position) {
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            // This handler always asks to follow, never to unfollow. The position is carried
            // through so attentionSuccessful can update that row.
            mPresenter.attention(true, userId, position, userToken);
        }
    }

    @Override
    public void onItemClick(Notices item, int position) {
        if (item == null) {
            return;
        }

        openActivity(item);
    }

    @Override
    public void showDialogToast(String content) {
        DialogUtils.showConfirmDialog(getActivity(), "消息提醒", content);
    }

    @Override
    public void openStrategy(long strategyId) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("id", strategyId);
        startActivity(intent);
    }

    @Override
    public void openPayTreasure(Treasure item) {
        // Copies the treasure fields into a parcelable so they can travel in the intent bundle
        // under "model_info".
        TreasureParcelable model = new TreasureParcelable();
        model.setTitle(item.title);
        model.setNickname(item.nickname);
        model.setHeadImg(item.headImg);
        model.setServiceDate(item.serviceDate);
        model.setStopSellDate(item.stopSellDate);
        model.setPrice(item.price);
        model.setCreatedAt(item.createdAt);
        model.setIntroduce(item.introduce);
        model.setStatus(item.status);
        model.setUserId(item.userId);
        model.setTreasureId(item.treasureId);

        Intent intent = new Intent(getContext(), PayTreasureActivity.class);
        Bundle bundle = new Bundle();
        //将Bundle塞进intent
        bundle.putParcelable("model_info", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openTreasure(long treasureId) {
        Intent intent = new Intent(getContext(), com.android.braterix.cjg.DetailActivity.class);
        intent.putExtra("treasure_id", treasureId);
        startActivity(intent);
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        // Called by the presenter once the follow request succeeds; position is the row index
        // originally passed to onAttention.
        mAdapter.updateAttentionData(isAttention, position);
    }

    /**
     * 跳转到其他界面
     * */
    private void openActivity(Notices item) {
        // Notices without an itemType do nothing when tapped.
        if (TextUtils.isEmpty(item.itemType)) {
            return;
        }

        // The itemType prefixes are matched by substring in this fixed order, and the first match
        // wins. A type containing both "essence_" and "info_", for example, opens the comment
        // detail screen.
        if (item.itemType.contains("essence_")) {
            Intent intent = new Intent(getContext(), CommentDetailActivity.class);
            intent.putExtra("id", item.targetId);
            startActivity(intent);
            return;
        }

        if (item.itemType.contains("strategy_")) {
            onStrategy(item.targetId);
            return;
        }

        if (item.itemType.contains("treasure_")) {
            onTreasure(item.targetId);
            return;
        }

        if (item.itemType.contains("welfare_")) {
            Intent intent = new Intent(getActivity(), XExcellentDetailActivity.class);
            intent.putExtra("id", item.targetId);
            startActivity(intent);
            return;
        }

        if (item.itemType.contains("info_")) {
            // Info notices open the message details screen with the target id under "item_id" and
            // CommonType.TOPICS as "item_type".
            Intent intent = new Intent(this.mView.getContext(), MessagesDetailsActivity.class);
            intent.putExtra("item_id", item.targetId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        }
    }

    @Override
    public void loadingView(boolean isLoading) {
        // The presenter shows this dialog before its strategy and treasure requests and hides it
        // on both success and failure.
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }
}
