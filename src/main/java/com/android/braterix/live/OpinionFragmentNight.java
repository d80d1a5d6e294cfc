/*
 * Shows a pull-to-refresh, paged list of opinions in night styling, for one live session, for all
 * sessions (live id 0 or less) or for the user's collection. newInstance stores the arguments and
 * onCreate reads them. onCreateView binds the views, creates the presenter and calls loadView,
 * which sets up the list, adapter and listeners and may start the first load. loadData and
 * loadNewData send requests to the presenter, using an item's sn as a cursor, and the presenter
 * answers through the callbacks such as setData, setNewData, praiseSuccess and deleteSucceed. A
 * teacher's long press opens a floating manage panel; its selection fields are cleared by
 * scrolling, by a successful delete or by a successful cancel.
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

public class OpinionFragmentNight extends BaseFragment implements OpinionContract.View {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_LIVE_ID = "live_id";

    private static final String ARG_IS_LOAD = "is_load";

    private static final String ARG_IS_COLLECTION = "is_collection";

    /**
     * 0 or less means the list is not tied to one live session: the label is shown, the loading
     * dialog may appear and a live tap opens LiveActivity.
     */
    private long mLiveId = 0;

    private boolean mIsLoad = false;

    private boolean mIsCollection = false;

    /**
     * Last page number confirmed by setData; load more requests this value plus one.
     */
    private int mPageIndex = 1;

    /**
     * Requested page size; a response holding at least this many items turns load more on.
     */
    private int mPageSize = 10;

    /**
     * When true, the next refreshData reloads page 1; otherwise it only fetches items newer than
     * the top one. loadData clears it and refreshStatus sets it again.
     */
    private boolean isRefreshData = true;

    /**
     * Cleared by the first setData, so the blocking loading dialog appears at most for the first
     * load.
     */
    private boolean isFirstLoadData = true;

    private boolean isShowManageView = false;

    /**
     * Adapter position of the item chosen in the manage panel; -1 when nothing is chosen.
     */
    private int mSelectPosition = -1;

    public OpinionFragmentNight() {
    }

    public static OpinionFragmentNight newInstance(boolean isCollection, long liveId, boolean isLoad) {
        OpinionFragmentNight fragment = new OpinionFragmentNight();
        Bundle args = new Bundle();
        args.putLong(ARG_LIVE_ID, liveId);
        args.putBoolean(ARG_IS_LOAD, isLoad);
        args.putBoolean(ARG_IS_COLLECTION, isCollection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: live id 0, no auto load and not the
        // collection mode.
        if (getArguments() != null) {
            mLiveId = getArguments().getLong(ARG_LIVE_ID,0);
            mIsLoad = getArguments().getBoolean(ARG_IS_LOAD,false);
            mIsCollection = getArguments().getBoolean(ARG_IS_COLLECTION,false);
        }
    }

    public View mView;
    /**
     * Filled in by OpinionFragmentNight_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.srf_content_layout) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list) RecyclerView mRecyclerView;
    @BindView(R.id.ll_ask_view) RelativeLayout mNoDataView;
    @BindView(R.id.fl_manage_view) FrameLayout mManageView;
    @BindView(R.id.v_line_view) View mLineView;
    private SmartRefreshManager mSmartRefreshManager;
    private SharePopupView mShareView;
    private ConfirmView mConfirmView;

    private OpinionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private OpinionContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_fragment_opinion_night, container, false);
        // Views must be bound before loadView uses them, and the presenter must exist before
        // loadView, because an auto load calls loadData, which does nothing while mPresenter is
        // null.
        ButterKnife.bind(this, mView);
        mPresenter = new OpinionPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(OpinionContract.Presenter presenter) {
        // Replaces the presenter made in onCreateView; a null argument throws instead of being
        // stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    /**
     * Either reloads from page 1, adding the loading dialog before the first data when mLiveId is
     * 0 or less, or only asks for items newer than those already shown.
     */
    public void refreshData() {
        if (isRefreshData){
            if (mLiveId <= 0 && isFirstLoadData) {
                loadingView(true);
            }
            loadData(1);
        } else {
            loadNewData();
        }
    }

    /**
     * Uses the sn of the first adapter item as the cursor; setNewData puts the answer at the top.
     * Nothing is sent while the list is empty.
     */
    private void loadNewData() {
        if (mPresenter == null || mAdapter == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        OpinionAdapter.ItemModel item = mAdapter.getItem(0);
        if (item == null) {
            return;
        }
        String lastSn = String.valueOf(item.mModel.sn);
        if (lastSn == null) {
            return;
        }
        String token = UserInfoUtils.getUserToken();
        mPresenter.getNewData(mPageSize, mLiveId, lastSn, token);
    }

    @Override
    public void loadView() {
        // The divider line shows only in the all-sessions list that is not the collection.
        if (mLiveId == 0 && !mIsCollection){
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
        // The RecyclerView sits inside a SmartRefreshLayout, and its nested scrolling is turned
        // off below.
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The screen width in pixels is passed to the adapter along with an empty starting list.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mAdapter = new OpinionAdapter(mView.getContext(), new ArrayList<>(),width, true);
        if (mLiveId <= 0) {
            mAdapter.setShowLabel(true);
        }
        // The empty view comes from getNoDataViewAdaptHeight, given 115dp converted to pixels.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(),115)));
        mAdapter.setOnItemViewListener(new OpinionAdapter.OnItemViewListener() {
            @Override
            public void onItemImgClick(ImageView view, ArrayList<String> urls, String url, int position) {
                onImgClick(view,urls,position);
            }

            @Override
            public void onItemCollectionClick(int position) {
                onCollectionClick(position);
            }

            @Override
            public void onItemCommentClick(int position) {
                // Opens the comment detail screen, passing the item's sn under the key "id".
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
                onShareClick(position);
            }

            @Override
            public void onLongClickListener(View view, int position) {
                // Only a logged-in user whose level counts as a teacher gets the manage panel.
                User user = UserInfoUtils.getUser();
                if (user != null && UserInfo.isTeacher(user.level)) {
                    onItemLongClick(view, position);
                }
            }

            @Override
            public void onItemLiveClick(long liveId, int position) {
                // Inside a single live session the tap is ignored; only the all-sessions list
                // opens the tapped session.
                if (mLiveId <= 0) {
                    Intent intent = new Intent(mView.getContext(), LiveActivity.class);
                    intent.putExtra("live_id", liveId);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(),mSmartRefreshLayout);
        mSmartRefreshManager.setExamineNight(true);
        // A pull reloads page 1; load more asks for the page after the last confirmed one.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex+1);
            }
        });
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
        // The first load starts here only when the caller passed isLoad; otherwise it waits for
        // refreshData.
        if (mIsLoad){
            refreshData();
        }
    }

    /**
     * Each URL is passed through regularImgUrl, and every entry gets the bounds of the tapped
     * view. The preview opens at the given position; a null or empty list opens nothing.
     */
    public void onImgClick(ImageView view, ArrayList<String> imgList, int position) {
        ArrayList<ImgViewInfo> infoList = new ArrayList();
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        if (imgList != null && imgList.size() > 0) {
            for (int i=0; i<imgList.size(); i++) {
                String realUrl = MessageView.regularImgUrl(imgList.get(i));
                ImgViewInfo info = new ImgViewInfo(realUrl);
                info.setBounds(bounds);
                infoList.add(info);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(infoList)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    /**
     * Sends a page request. A collection request carries only the page, size and token. Other
     * requests carry the live id and, for pages after 1, the sn of the last item as a cursor. For
     * example, with 10 items shown, load more asks for page 2 with the sn at index 9.
     * isRefreshData is cleared once the request is sent.
     */
    private void loadData(int page) {
        if (mPresenter == null) {
            return;
        }
        String lastSn = null;
        String userToken = UserInfoUtils.getUserToken();
        if (!mIsCollection) {
            if (page != 1 && mAdapter != null && mAdapter.getItemCount() > 0) {
                int count = mAdapter.getItemCount() - 1;
                OpinionAdapter.ItemModel item = mAdapter.getItem(count);
                if (item != null) {
                   lastSn = String.valueOf(item.mModel.sn);
                }
            }
            mPresenter.getData(page,mPageSize,mLiveId,lastSn,userToken);
        } else {
            mPresenter.getData(page,mPageSize,userToken);
        }
        isRefreshData = false;
    }

    @Override
    public void setData(EssenceFrom from, int page) {
        // The page and first-load flag are recorded before the null check, so even an empty answer
        // counts as loaded.
        mPageIndex = page;
        isFirstLoadData = false;
        if (from == null) {
            return;
        }
        // Page 1 finishes the pull animation with the item count; later pages finish the load-more
        // footer.
        if (page == 1) {
            int size = from.opinions == null ? 0: from.opinions.size();
            finishRefresh(true,size);
        } else {
            finishLoadMore(true);
        }
        // Page 1 replaces the items and later pages append them; a response with no items leaves
        // the adapter untouched.
        if (from.opinions != null && from.opinions.size() > 0) {
            if (page == 1) {
                mAdapter.setItemData(from.opinions);
            } else {
                mAdapter.addItemData(from.opinions);
            }
        }
        // With mPageSize 10, a page of 10 items keeps load more on and a page of 7 turns it off.
        if (from.opinions != null && from.opinions.size() >= mPageSize) {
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
    public void showToast(String message) {
        ToastUtils.getInstance().showToastNight(getContext(), message, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean isRefresh,int size) {
        mSmartRefreshManager.finishRefresh(isRefresh,size);
    }

    @Override
    public void finishLoadMore(boolean isRefresh) {
        mSmartRefreshManager.finishLoadMore(isRefresh);
    }

    @Override
    public void collectionSuccess(int position, boolean isCollection) {
        OpinionAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            if (isCollection){
                item.mModel.isCollection = true;
            } else {
                item.mModel.isCollection = false;
            }
            mAdapter.getData().set(position,item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(),"update");
        }
    }

    @Override
    public void praiseSuccess(int position, boolean isPraise) {
        OpinionAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            if (isPraise){
                item.mModel.isPraise = true;
                item.mModel.praiseCount = item.mModel.praiseCount + 1;
            } else {
                item.mModel.isPraise = false;
                item.mModel.praiseCount = item.mModel.praiseCount - 1;
            }
            mAdapter.getData().set(position,item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(),"update");
        }
    }

    @Override
    public void setNewData(EssenceFrom from) {
        if (from == null) {
            return;
        }
        if (from.opinions != null && from.opinions.size() > 0) {
            mAdapter.addItemData(from.opinions,0);
        }
    }

    /**
     * isLogin supplies the token, and a null or empty token stops the request. The presenter gets
     * the opposite of the current praise state, so one tap toggles it.
     */
    private void onPraiseClick(int position) {
        String token = isLogin();
        if (token == null || token.isEmpty()) {
            return;
        }
        OpinionAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            mPresenter.onPraise(position,!item.mModel.isPraise,item.mModel.sn,token);
        }
    }

    /**
     * Works like onPraiseClick, but toggles the collection state.
     */
    private void onCollectionClick(int position) {
        String token = isLogin();
        if (token == null || token.isEmpty()) {
            return;
        }
        OpinionAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            mPresenter.onCollection(position,!item.mModel.isCollection,item.mModel.sn,token);
        }
    }

    /**
     * Strips HTML from the item's content and builds the share link from its targetId before
     * opening the share popup.
     */
    private void onShareClick(int position) {
        OpinionAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            String content = MessageView.cleanHtml(item.mModel.data.content);
            String url = "https://m.app.example/#/live/" + item.mModel.targetId + "/opinion";
            mShareView = new SharePopupView(getActivity())
                    .setTitle(item.mModel.title)
                    .setContent(content)
                    .setUrl(url).open();
        }
    }

    /**
     * Places the manage panel over the long-pressed row, using that row's item view as found by
     * layout position. If the row is not laid out, nothing is shown.
     */
    private void onItemLongClick(View longView, int position) {
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && holder.itemView != null){
            int[] outLocation = new int[2];
            longView.getLocationInWindow(outLocation);
            // The vertical position is the item view's Y inside the RecyclerView, while the
            // horizontal one comes from window coordinates.
            float top = holder.itemView.getY();
            // Center the two-button manage panel over the long-pressed view
            int manageViewWidth = DisplayUtil.dip2px(getContext(),53) * 2;
            int longViewWidth = longView.getWidth();
            // For example, at density 2 the panel is 212px wide; a view at x 300 with width 100
            // gives a left edge of 300 - 106 + 50 = 244.
            int left = outLocation[0] - manageViewWidth / 2 + longViewWidth / 2;
            mManageView.setX(left);
            mManageView.setY(top);
            mManageView.setVisibility(View.VISIBLE);
            isShowManageView = true;
            OpinionAdapter.ItemModel item = mAdapter.getItem(position);
            mSelectItem = item.mModel;
            mSelectPosition = position;
        }
    }

    /**
     * Model of the item picked by the long press; the delete and cancel handlers read it, and
     * scrolling or a successful action resets it.
     */
    private EssenceModel<MsgOpinion> mSelectItem;
    /**
     * Hides the panel and asks for confirmation. A confirmed delete sends the target id, sn and
     * position, and the presenter reports back through deleteSucceed.
     */
    @OnClick(R.id.tv_delete_but) public void onDeleteClick() {
        isShowManageView = false;
        mManageView.setVisibility(View.GONE);
        if (mSelectItem != null) {
            mConfirmView = new ConfirmView(getActivity(), "确定删除这条观点吗？")
                    .setMenuListener(new ConfirmView.onMenuListener() {
                        @Override
                        public void onConfirmClick() {
                            String token = isLogin();
                            if (token != null) {
                                mPresenter.deleteMsg(mSelectItem.targetId, mSelectItem.sn, mSelectPosition, token);
                            }
                        }
                    }).open();
        }
    }

    /**
     * Same flow as onDeleteClick, but asks the presenter to cancel the item and ends in
     * cancelSucceed.
     */
    @OnClick(R.id.tv_cancel_but) public void onCancelClick() {
        isShowManageView = false;
        mManageView.setVisibility(View.GONE);
        if (mSelectItem != null) {
            mConfirmView = new ConfirmView(getActivity(), "确定取消这条观点吗？")
                    .setMenuListener(new ConfirmView.onMenuListener() {
                        @Override
                        public void onConfirmClick() {
                            String token = isLogin();
                            if (token != null) {
                                mPresenter.cancelMsg(mSelectItem.targetId, mSelectItem.sn, mSelectPosition, token);
                            }
                        }
                    }).open();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareView != null) {
            mShareView.dismiss();
        }
        if (mConfirmView != null) {
            mConfirmView.dismiss();
        }
    }

    @Override
    public void loadingView(boolean isLoad) {
        if (isLoad){
            // Uses the shared loading dialog singleton; true shows it over the activity and false
            // cancels it.
            LoadingDialogUtils.getInstance().show(getActivity());
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter streams composed with this transformer end when the fragment's view is
        // destroyed, so results no longer reach views that are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
