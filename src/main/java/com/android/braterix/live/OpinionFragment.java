/*
 * Shows a paged, pull-to-refresh list of opinions for one live room, for all rooms, or for the
 * user's collection, chosen by the fragment arguments. onCreate reads the arguments. onCreateView
 * binds the views, creates the presenter and calls loadView, which wires the adapter, refresh and
 * scroll listeners and may load the first page. loadData and setData keep the paging fields in
 * step. Row actions go to the presenter and come back through callbacks that change the adapter
 * item in place. A long-press selection feeds the delete and cancel confirmations, whose success
 * removes the row.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.live.OpinionAdapter;
import com.android.braterix.live.comment.CommentDetailActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.popup.ConfirmView;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.live.EssenceFrom;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 观点
 */

public class OpinionFragment extends BaseFragment implements OpinionContract.View {

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_ask_view)
    RelativeLayout mNoDataView;

    /**
     * Floating delete and cancel panel, placed over a long-pressed row.
     */
    @BindView(R.id.fl_manage_view)
    FrameLayout mManageView;

    @BindView(R.id.v_line_view)
    View mLineView;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_LIVE_ID = "live_id";
    private static final String ARG_IS_LOAD = "is_load";
    private static final String ARG_IS_COLLECTION = "is_collection";

    private LinearLayoutManager mLayoutManager;

    private OpinionContract.Presenter mPresenter;

    public View mView;

    private OpinionAdapter mAdapter;

    private SmartRefreshManager mSmartRefreshManager;

    private SharePopupView mShareView;

    private ConfirmView mConfirmView;

    /**
     * Zero or less means the list is not limited to one room. This enables labels, a global
     * loading dialog on first load and navigation to a row's room.
     */
    private int mLiveId = 0;
    //是否在创建视图时立即加载
    private boolean mIsLoad = false;
    //是否是我的收藏
    private boolean mIsCollection = false;

    /**
     * Last page applied by setData; load-more requests this plus one.
     */
    private int mPageIndex = 1;

    /**
     * Also the threshold for enabling load-more in setData.
     */
    private int mPageSize = 10;

    /**
     * Set by refreshStatus and cleared after each request is sent, so repeated refreshData calls
     * load only once per refreshStatus.
     */
    private boolean isRefreshData = true;

    /**
     * Stays true until the first setData, and only decides whether refreshData shows the global
     * loading dialog.
     */
    private boolean isFirstLoadData = true;

    private boolean isShowManageView = false;

    /**
     * Row chosen by long-press; the scroll listener and the delete and cancel callbacks clear it.
     */
    private EssenceModel<MsgOpinion> mSelectItem;

    private int mSelectPosition = -1;

    public static OpinionFragment newInstance(boolean isCollection, int liveId, boolean load) {
        OpinionFragment fragment = new OpinionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIVE_ID, liveId);
        args.putBoolean(ARG_IS_LOAD, load);
        args.putBoolean(ARG_IS_COLLECTION, isCollection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: room 0, no auto-load, not a collection.
        if (getArguments() != null) {
            mLiveId = getArguments().getInt(ARG_LIVE_ID, 0);
            mIsLoad = getArguments().getBoolean(ARG_IS_LOAD, false);
            mIsCollection = getArguments().getBoolean(ARG_IS_COLLECTION, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_fragment_opinion, container, false);
        ButterKnife.bind(this, mView);
        // Created before loadView, because loadView may call refreshData, and loadData does
        // nothing while mPresenter is null.
        mPresenter = new OpinionPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(OpinionContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        if (isRefreshData) {
            // The blocking dialog is shown only for multi-room lists whose first page has not yet
            // arrived.
            if (mLiveId <= 0 && isFirstLoadData) {
                loadingView(true);
            }
            loadData(1);
        }
    }

    @Override
    public void loadView() {
        // The divider shows only for the all-rooms list, not for a single room or the collection.
        if (mLiveId == 0 && !mIsCollection) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mAdapter = new OpinionAdapter(mView.getContext(), new ArrayList<OpinionAdapter.ItemModel>(), width, false);
        if (mLiveId <= 0) {
            mAdapter.setShowLabel(true);
        }
        // Passes 48dp, converted to pixels, to the base class helper that builds the empty-state
        // view.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 48f)));
        mAdapter.setOnItemViewListener(new OpinionAdapter.OnItemViewListener() {
            @Override
            public void onItemImgClick(ImageView item, ArrayList<String> imgs, String showImg, int showImgPosition) {
                // Every preview entry shares the bounds of the tapped image view. A null or empty
                // image list starts the preview with no entries.
                ArrayList info = new ArrayList<>();
                Rect rect = new Rect();
                item.getGlobalVisibleRect(rect);
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        String replaceImg = MessageView.regularImgUrl(imgs.get(i));
                        ImgViewInfo imgViewInfo = new ImgViewInfo(replaceImg);
                        imgViewInfo.setBounds(rect);
                        info.add(imgViewInfo);
                    }
                }

                GPreviewBuilder.from(getActivity())
                        .setData(info)
                        .setUserFragment(MediaImageFragment.class)
                        .setCurrentIndex(showImgPosition)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }

            @Override
            public void onItemCollectionClick(int position) {
                onCollectionClick(position);
            }

            @Override
            public void onItemCommentClick(int position) {
                OpinionAdapter.ItemModel item = mAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(mView.getContext(), CommentDetailActivity.class);
                    intent.putExtra("id", item.mModel.sn);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemPraiseClick(int position) {
                onPraiseClick(position);
            }

            @Override
            public void onItemShareClick(int position) {
                OpinionFragment.this.onShareClick(position);
            }

            @Override
            public void onLongClickListener(View item, int position) {
                // Long-press works only for a logged-in user whose level passes
                // UserInfo.isTeacher; all other users see nothing happen.
                User user = UserInfoUtils.getUser();
                if (user != null) {
                    boolean isTeacher = UserInfo.isTeacher(user.level);
                    if (isTeacher) {
                        OpinionFragment.this.onItemLongClick(item, position);
                    }
                }
            }

            @Override
            public void onItemLiveClick(long liveId, int position) {
                // Inside a single-room list the room link does nothing, since the user is already
                // in that room.
                if (mLiveId <= 0) {
                    Intent intent = new Intent(mView.getContext(), LiveActivity.class);
                    intent.putExtra("live_id", liveId);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });
        // The panel sits at fixed coordinates of the pressed row, so any scroll hides it and drops
        // the selection.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isShowManageView) {
                    mManageView.setVisibility(View.GONE);
                    isShowManageView = false;
                    mSelectPosition = -1;
                    mSelectItem = null;
                }
            }
        });

        if (mIsLoad) {
            refreshData();
        }
    }

    /**
     * Page 1 sends a null cursor. Later pages use the sn of the adapter's last item: with 10 rows
     * loaded, load-more sends pageIndex 2 and the sn of row 9. Collection mode pages by index
     * only. The refresh flag clears as soon as the request is sent, not when the response arrives.
     */
    private void loadData(int pageIndex) {
        if (mPresenter != null) {
            String lastSn = null;
            String token = UserInfoUtils.getUserToken();
            if (!mIsCollection) {
                if (pageIndex != 1) {
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        int lastIndex = mAdapter.getItemCount() - 1;
                        OpinionAdapter.ItemModel itm = mAdapter.getItem(lastIndex);
                        if (itm != null) {
                            lastSn = String.valueOf(itm.mModel.sn);
                        }
                    }
                }
                mPresenter.getData(pageIndex, mPageSize, mLiveId, lastSn, token);
            } else {
                mPresenter.getData(pageIndex, mPageSize, token);
            }
            isRefreshData = false;
        }
    }

    @Override
    public void setData(EssenceFrom model, int pageIndex) {
        // The page index and first-load flag change even when model is null, but then neither
        // refresh nor load-more is finished here.
        mPageIndex = pageIndex;
        isFirstLoadData = false;
        if (model == null) {
            return;
        }
        if (pageIndex == 1) {
            // A null opinion list is reported as size 0.
            finishRefresh(true, model.opinions == null ? 0 : model.opinions.size());
        } else {
            finishLoadMore(true);
        }
        // A null or empty list leaves the current rows in place, even on page 1.
        if (model.opinions != null && model.opinions.size() > 0) {
            if (pageIndex == 1) {
                mAdapter.setItemData(model.opinions);
            } else {
                mAdapter.addItemData(model.opinions);
            }
        }
        // Load-more stays on only after a full page: with a page size of 10, getting 7 rows turns
        // it off.
        if (model.opinions != null && model.opinions.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void cancelSucceed(int position) {
        showToast("取消成功");
        if (mAdapter != null) {
            mAdapter.remove(position);
        }
        if (mConfirmView != null) {
            mConfirmView.dismiss();
            mConfirmView = null;
        }
        mSelectItem = null;
        mSelectPosition = -1;
    }

    @Override
    public void deleteSucceed(int position) {
        showToast("删除成功");
        if (mAdapter != null) {
            mAdapter.remove(position);
        }
        if (mConfirmView != null) {
            mConfirmView.dismiss();
            mConfirmView = null;
        }
        mSelectItem = null;
        mSelectPosition = -1;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean success, int size) {
        mSmartRefreshManager.finishRefresh(success, size);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * The row model is changed in place. The notify position adds the header count because adapter
     * positions include headers, and the "update" payload asks for a partial rebind.
     */
    @Override
    public void collectionSuccess(int position, boolean isCollection) {
        OpinionAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            if (isCollection) {
                itemModel.mModel.isCollection = true;
            } else {
                itemModel.mModel.isCollection = false;
            }
            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void praiseSuccess(int position, boolean isPraise) {
        OpinionAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            // The count changes locally with no refetch: a praise count of 5 becomes 6, and an
            // unpraise takes it back to 5.
            if (isPraise) {
                itemModel.mModel.isPraise = true;
                itemModel.mModel.praiseCount += 1;
            } else {
                itemModel.mModel.isPraise = false;
                itemModel.mModel.praiseCount -= 1;
            }
            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void setNewData(EssenceFrom model) {
        if (model == null) {
            return;
        }
        if (model.opinions != null && model.opinions.size() > 0) {
            // Inserted at index 0, so newer items appear above the current list.
            mAdapter.addItemData(model.opinions, 0);
        }
    }

    /**
     * Goes ahead only with a non-empty token from isLogin. It asks for the opposite of the current
     * praise flag, and the row changes only when praiseSuccess arrives.
     */
    private void onPraiseClick(int position) {
        String token = isLogin();
        if (token == null || token.isEmpty()) {
            return;
        }
        OpinionAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            mPresenter.onPraise(position, !itemModel.mModel.isPraise, itemModel.mModel.sn, token);
        }
    }

    /**
     * Same flow as praise: it sends the inverse collection flag and waits for collectionSuccess.
     */
    private void onCollectionClick(int position) {
        String token = isLogin();
        if (token == null || token.isEmpty()) {
            return;
        }
        OpinionAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            mPresenter.onCollection(position, !itemModel.mModel.isCollection, itemModel.mModel.sn, token);
        }
    }

    private void onShareClick(int position) {
        OpinionAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            // The shared content is the row's HTML with tags stripped by MessageView.cleanHtml,
            // and the link is built from the row's targetId.
            mShareView = new SharePopupView(getActivity())
                    .setTitle(itemModel.mModel.title)
                    .setContent(MessageView.cleanHtml(itemModel.mModel.data.content))
                    .setUrl("https://m.app.example/#/live/" +
                            itemModel.mModel.targetId + "/opinion")
                    .open();
        }
    }

    /**
     * The x position comes from the row's window location and the y position from the view
     * holder's offset in the list. The panel is 2 × 53dp wide and centred on the row: a row at x
     * 100 with width 400, where 53dp is 159px, gives 100 + 200 − 159 = 141.
     */
    private void onItemLongClick(View item, int position) {
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);
        int[] location = new int[2];
        item.getLocationInWindow(location);
        float itemY = viewHolder.itemView.getY();
        int MANAGE_VIEW_WIDTH = DisplayUtil.dip2px(getContext(), 53f) * 2;
        int x = location[0] + item.getWidth() / 2 - (MANAGE_VIEW_WIDTH) / 2;
        mManageView.setX(x);
        mManageView.setY(itemY);
        mManageView.setVisibility(View.VISIBLE);
        isShowManageView = true;
        mSelectItem = mAdapter.getItem(position).mModel;
        mSelectPosition = position;
    }

    /**
     * The panel hides at once. The confirm callback reads the selection fields when it is
     * confirmed, not when the dialog opens.
     */
    @OnClick(R.id.tv_delete_view)
    public void onDeleteClick() {
        isShowManageView = false;
        mManageView.setVisibility(View.GONE);
        if (mSelectItem != null) {
            mConfirmView = new ConfirmView(getActivity(), "确定删除这条观点吗？")
                    .setMenuListener(new ConfirmView.onMenuListener() {
                        @Override
                        public void onConfirmClick() {
                            String loginCode = isLogin();
                            if (loginCode != null) {
                                mPresenter.deleteMsg(mSelectItem.targetId, mSelectItem.sn, mSelectPosition, loginCode);
                            }
                        }
                    })
                    .open();
        }
    }

    /**
     * Mirrors delete, but calls cancelMsg, and success arrives through cancelSucceed.
     */
    @OnClick(R.id.tv_cancel_view)
    public void onCancelClick() {
        isShowManageView = false;
        mManageView.setVisibility(View.GONE);
        if (mSelectItem != null) {
            mConfirmView = new ConfirmView(getActivity(), "确定取消这条观点吗？")
                    .setMenuListener(new ConfirmView.onMenuListener() {
                        @Override
                        public void onConfirmClick() {
                            String loginCode = isLogin();
                            if (loginCode != null) {
                                mPresenter.cancelMsg(mSelectItem.targetId, mSelectItem.sn, mSelectPosition, loginCode);
                            }
                        }
                    })
                    .open();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open share or confirm popup so none outlives the fragment.
        super.onDestroy();
        if (mShareView != null) {
            mShareView.dismiss();
        }
        if (mConfirmView != null) {
            mConfirmView.dismiss();
        }
    }

    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * Ends subscriptions when the view is destroyed, which can happen before the fragment itself
     * is destroyed.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
