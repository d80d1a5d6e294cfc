/*
 * Shows one live room's strategy posts as a paged, refreshable list, or a purchase screen with
 * products and moderators when the user is logged out or lacks access. onCreate reads the
 * arguments, and onCreateView binds the views, creates the presenter and calls loadView, which
 * wires the list, refresh, comment panel and a delayed comment-reveal timer before initView
 * decides whether to ask for access. The presenter then answers through the contract callbacks
 * (setAuthority, addItemData, praiseSuccess, openPayView and others). Those callbacks update items
 * in place by adapter position. Paging, the purchase selection (mPosition, mSelectTeacher) and the
 * cached userToken are shared across these calls.
 */
package com.android.braterix.strategy;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.adapter.strategy.PayStrategyAdapter;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.adapter.strategy.SearchTeacherAdapter;
import com.android.braterix.adapter.strategy.StrategyAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.comments.DetailActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.strategy.create.StrategyCreateActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.NetworkView;
import com.android.braterix.view.comments.CommentsView;
import com.android.braterix.view.popup.PayAgreementPopupView;
import com.android.braterix.view.popup.PayStrategyView;
import com.android.braterix.view.popup.RewarView;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.coupon.StrategyCoupon;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.StrategyTeacher;
import com.braterix.library.model.strategy.Teacher;
import com.braterix.library.model.wallet.WalletFrom;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * View half of StrategyContract: user actions go to mPresenter, and results come back through the
 * overridden callbacks, which change adapter items by position.
 */
public class StrategyFragment extends BaseFragment implements StrategyContract.View {

    private View mView;

    @BindView(R.id.srf_strategy_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_strategy_list)
    RecyclerView mRecyclerView;
    /**
     * Comment input panel; it is always shown or hidden together with the CommentsView keyboard.
     */
    @BindView(R.id.i_comments_layout)
    View keyboardLayout;

    /**
     * Not bound by ButterKnife; loadView creates it over the inflated root, so it is null until
     * onCreateView has run.
     */
    public CommentsView mCommentsView;
    @BindView(R.id.ll_parent_layout)
    KPSwitchRootRelativeLayout mContentView;
    /**
     * Purchase screen container, shown or hidden only by showAdvertising.
     */
    @BindView(R.id.nsv_pay_view)
    RelativeLayout mPayScrollView;
    @BindView(R.id.ll_no_authority_view)
    LinearLayout mNoAuthorityView;
    @BindView(R.id.rv_pay_teacher_view)
    RecyclerView mTeacherRecycler;
    @BindView(R.id.rv_exchange_list)
    RecyclerView mPayRecyclerView;
    @BindView(R.id.ll_coupons_info_view)
    RecyclerView mCouponsRecyclerView;
    @BindView(R.id.tv_hint_content)
    TextView mPayHintText;
    @BindView(R.id.tv_money_count)
    TextView mMoneyCountText;
    @BindView(R.id.ll_give_day_view)
    LinearLayout mGiveDayView;
    @BindView(R.id.tv_give_day_title)
    TextView mGiveDayTitle;
    @BindView(R.id.ll_not_data_view)
    LinearLayout mNoDataView;

    @BindView(R.id.v_line_view)
    View mLineView;
    @BindView(R.id.iv_create_but)
    ImageView mCreatorBut;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_user_level)
    ImageView mUserLevel;

    /**
     * The three purchase-screen adapters are created together on the first showAdvertising(true);
     * a null mPayAdapter means that screen has not been built yet.
     */
    private PayStrategyAdapter mPayAdapter;
    private PayStrategyTeacherAdapter mTeacherAdapter;
    private CouponActivityAdapter mCouponAdapter;

    private StrategyAdapter mAdapter;
    private SearchTeacherAdapter mSearchAdapter;
    private StrategyContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    private PayStrategyView mPayStrategyView;
    private PayAgreementPopupView mPayAgreementView;

    private ArrayList<Teacher> mTeacherAll;

    private static final String ARG_TYPE = "type";
    private static final String ARG_LOAD_TYPE = "load_type";
    private static final String ARG_LIVE_ID = "live_id";
    private static final String ARG_TEACHER_NAME = "teacher_name";

    /**
     * Together with mType == 0, a value above 0 makes initView check access before anything is
     * listed.
     */
    private int mLoadType = 0;
    /**
     * Re-read from UserInfoUtils before most presenter calls; null means no logged-in user.
     */
    private String userToken = null;

    /**
     * Last page reported through setPage; load-more asks for pageIndex + 1, and addItemData uses
     * it to tell a first page from an appended one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int mType = 0;
    /**
     * Stays 0 unless loadData(int, int) sets it; every later list request sends it.
     */
    private int mTeacherId = 0;
    private int mLiveId = 0;
    private boolean isCommentsShow = false;
    /**
     * Adapter position captured when scrolling settles, read by the runnable five seconds later;
     * -1 until the first scroll.
     */
    private int mPositionScroll = -1;
    /**
     * True while a reveal runnable is queued, so the next scroll state change knows to cancel it.
     */
    private boolean mScrolling = false;


    private NetworkView mNetworkView;
    /**
     * handler and runnable are created once by getScrollRunnable and shared by the scroll listener
     * and onDestroy.
     */
    private Handler handler;
    private Runnable runnable;
    private String mTeacherName;

    private RewarView mRewarView;
    /**
     * Validates the tip amount before sending: for example 0 fails the first check, 1 fails the
     * second, and 2 reaches the presenter.
     */
    private RewarView.RewarListener mRewarListener = new RewarView.RewarListener() {
        @Override
        public void onSendClick(long strategyId, long targetId, long coin) {
            if (coin <= 0) {
                showToast("请输入打赏GB数量");
                return;
            }
            if (coin < 2) {
                showToast("打赏金额不能少于2个GB");
                return;
            }
            // The token is re-read at send time rather than taken from the last load.
            userToken = UserInfoUtils.getUserToken();
            mPresenter.sendReward(strategyId, userToken, coin, targetId);
        }
    };

    /**
     * Values go through the arguments Bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static StrategyFragment newInstance(int type, int loadType, int liveId, String teacherName) {
        StrategyFragment fragment = new StrategyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_LOAD_TYPE, loadType);
        args.putInt(ARG_LIVE_ID, liveId);
        args.putString(ARG_TEACHER_NAME, teacherName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mLoadType = getArguments().getInt(ARG_LOAD_TYPE);
            mLiveId = getArguments().getInt(ARG_LIVE_ID);
            // An absent teacher name becomes an empty string rather than null.
            mTeacherName = getArguments().getString(ARG_TEACHER_NAME, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.strategy_fragment_index, container, false);
        // Binding must come before loadView, which uses the bound views straight away.
        ButterKnife.bind(this, mView);
        // The presenter only exists from here on, which is why several methods check mPresenter
        // for null; setPresenter can replace it.
        mPresenter = new StrategyPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadingView(boolean loading) {
        if (loading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void rewardComplete() {
        if (mRewarView != null) {
            mRewarView.dismiss();
        }
        showToast("打赏成功");
    }

    @Override
    public void setStatusBarViewHeight() {

    }

    /**
     * Called by the presenter after getAuthority, or directly with false from initView when there
     * is no token; with access the purchase screen is hidden and page 1 is loaded.
     */
    @Override
    public void setAuthority(boolean isAuthority) {
        if (isAuthority) {
            showAdvertising(false);
            loadData();
        } else {
            showAdvertising(true);
        }
    }

    @Override
    public void refreshView() {
        loadData();
    }

    /**
     * Public entry point that always reloads page 1; the mAdapter check makes it a no-op before
     * loadView has run.
     */
    public void loadData() {
        if (mAdapter != null) {
            loadData(1);
        }
    }

    @Override
    public void addNewItemData(ModelFrom<Strategy<StrategyData>> modelFrom) {

    }

    /**
     * Enables load-more only when a full page came back and more remain. Example: pageSize 10,
     * pageIndex 2, totalCount 25 and 10 items gives 20 < 25, so it stays on; at pageIndex 3 with 5
     * items it turns off. A null list also turns it off.
     */
    @Override
    public void addItemData(ModelFrom<Strategy<StrategyData>> modelFrom) {
        ArrayList<Strategy<StrategyData>> list = modelFrom.messages;
        if (list != null) {
            int anInt = list.size();
            if (anInt >= pageSize && (pageIndex * pageSize < modelFrom.totalCount)) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the whole list and refreshes the create button and the empty view; later
        // pages append and keep the empty view hidden.
        if (pageIndex == 1) {
            User user = UserInfoUtils.getUser();
            // The create button is shown only when the stored user's level counts as a teacher.
            if (user != null && UserInfo.isTeacher(user.level)) {
                mCreatorBut.setVisibility(View.VISIBLE);
            } else {
                mCreatorBut.setVisibility(View.GONE);
            }
            if (list != null && list.size() > 0) {
                mNoDataView.setVisibility(View.GONE);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            mAdapter.setItem(list);
        } else {
            mNoDataView.setVisibility(View.GONE);
            mAdapter.addItem(list);
        }
    }

    @Override
    public void setPage(int page) {
        this.pageIndex = page;
    }


    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    @Override
    public void setPresenter(StrategyContract.Presenter presenter) {
        // checkNotNull throws on a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Sets up the post list, pull-to-refresh, comment panel, touch and scroll handling, then
        // runs initView, which may already call the presenter.
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StrategyAdapter(mView.getContext(), new ArrayList<>(), false);
        // Each item action is forwarded by adapter position to the fragment's own handler; the
        // image callback drops the name.
        mAdapter.setOnItemLongClickListener(new StrategyAdapter.OnItemViewListener() {
            @Override
            public void onItemPraiseClick(ImageView iv, int position) {
                onPraiseClick(position);
            }

            @Override
            public void onItemCollectionClick(ImageView iv, int position) {
                onCollectionClick(position);
            }

            @Override
            public void onItemCommentsClick(LinearLayout ll, int position) {
                onCommentsClick(ll, position);
            }

            @Override
            public void onItemImgClick(ImageView iv, ArrayList<String> imgList, String name, int position) {
                onImgClick(iv, imgList, position);
            }

            @Override
            public void onItemReplyCommentsClick(LinearLayout ll, int position, Comments comments) {
                onReplyCommentsClick(ll, position, comments);
            }

            @Override
            public void onItemRewardClick(int position) {
                onRewardClick(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // Pull-to-refresh always reloads page 1, and load-more asks for the page after the last
        // one reported.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(pageIndex + 1);
            }
        });

        mCommentsView = new CommentsView(getActivity(), mView);
        mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String name, long comId, int position) {
                sendComments(content, name, comId, position);
            }
        });
        // Any finger lift on the list closes the keyboard and the comment panel; returning false
        // lets the list still handle the touch.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    mCommentsView.hideKeyboard();
                    keyboardLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // The handler and runnable must exist before the scroll listener below can post to them.
        getScrollRunnable();
        // On every scroll state change, any queued reveal is cancelled, then the middle visible
        // item is chosen and, if its comments are hidden, a reveal is queued for 5000 ms. Example:
        // first 3, last 7 gives range 4 and position 5.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrolling) {
                    mScrolling = false;
                    handler.removeCallbacks(runnable);
                }
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                int visibleRange = lastPosition - firstPosition;
                int position = firstPosition + visibleRange / 2;
                // With nothing visible both positions are -1, so the position is -1 and this check
                // skips it.
                if (position >= 0 && mAdapter.getItemCount() > 0) {
                    Strategy strategy = mAdapter.getItem(position);
                    if (strategy != null && !strategy.showComment) {
                        handler.postDelayed(runnable, 5000);
                        mPositionScroll = position;
                        mScrolling = true;
                    }
                }
            }
        });
        initView();
    }

    /**
     * The null checks make this create the handler and runnable only once.
     */
    private void getScrollRunnable() {
        if (handler == null && runnable == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Reads mPositionScroll when it runs, not when it was posted, and only ever
                    // turns showComment on.
                    mScrolling = false;
                    Strategy model = mAdapter.getItem(mPositionScroll);
                    if (model != null && !model.showComment) {
                        model.showComment = true;
                        mAdapter.updateItem(model, mPositionScroll);
                    }
                }
            };
        }
    }

    /**
     * Closes any open tip popup and asks the presenter for the wallet; the presenter answers
     * through openRewar, which builds the new popup. The item data must be a StrategyData for the
     * cast.
     */
    private void onRewardClick(int position) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            if (mRewarView != null) {
                mRewarView.dismiss();
                mRewarView = null;
            }
            StrategyData data = (StrategyData) model.data;
            userToken = UserInfoUtils.getUserToken();
            if (mPresenter != null) {
                mPresenter.getWalletOpenRewar(model.targetId, model.userId, data.nickname, data.headImg, userToken);
            }
        }
    }

    /**
     * An isCollection value of 0 or less counts as not collected, so the request adds; otherwise
     * it removes. It uses the token stored by the last load.
     */
    public void onCollectionClick(int position) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            boolean isCollection = model.isCollection <= 0;
            mPresenter.onCollection(position, isCollection, model.sn, userToken);
        }
    }

    /**
     * Opens the comment panel for a new top-level comment on the item; the layout argument is not
     * used.
     */
    public void onCommentsClick(LinearLayout layout, int position) {
        isCommentsShow = true;
        keyboardLayout.setVisibility(View.VISIBLE);
        mCommentsView.showKeyboard();
        mCommentsView.setEditText(null, position);
    }

    /**
     * A null comment means the user tapped through to the post, so the panel closes and
     * DetailActivity opens with the post's sn; otherwise the panel opens as a reply to that
     * comment.
     */
    private void onReplyCommentsClick(LinearLayout ll, int position, Comments comments) {
        if (comments == null) {
            isCommentsShow = false;
            mCommentsView.hideKeyboard();
            keyboardLayout.setVisibility(View.GONE);
            Strategy model = mAdapter.getItem(position);
            Intent intent = new Intent(mView.getContext(), DetailActivity.class);
            intent.putExtra("id", model.sn);
            startActivity(intent);
        } else {
            isCommentsShow = true;
            keyboardLayout.setVisibility(View.VISIBLE);
            mCommentsView.showKeyboard();
            // Prefills the input with a reply prefix built from the comment author's nickname.
            String content = "[回复]" + comments.nickname + ":";
            mCommentsView.setEditText(content, comments.nickname, comments.comId, position);
        }

    }

    /**
     * Same toggle rule as collection: 0 or less means not yet praised, so the request praises.
     */
    public void onPraiseClick(int position) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            boolean isPraise = model.isPraise <= 0;
            mPresenter.onPraise(position, isPraise, model.sn, userToken);
        }
    }

    /**
     * Builds preview entries from the post's image URLs after passing each through
     * MessageView.regularImgUrl; every entry gets the bounds of the tapped view. A null or empty
     * list opens nothing.
     */
    public void onImgClick(ImageView iv, ArrayList<String> imgList, int position) {
        ArrayList urlList = new ArrayList<>();
        Rect bounds = new Rect();
        // The tapped view's on-screen rectangle is stored with each entry as its bounds.
        iv.getGlobalVisibleRect(bounds);
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                String url = imgList.get(i);
                url = MessageView.regularImgUrl(url);
                ImgViewInfo view = new ImgViewInfo(url);
                view.setBounds(bounds);
                urlList.add(view);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(urlList) // Image data
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position) // Current position
                    .setSingleFling(false)
                    .setDrag(false) // Whether to support drag images
                    .setType(GPreviewBuilder.IndicatorType.Dot) // point
                    .start();
        }
    }

    /**
     * Sends the comment for the item at position with its sn and comId; the name argument is not
     * used.
     */
    public void sendComments(String content, String name, long comId, int position) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            mPresenter.addComment(content, position, model.sn, userToken, comId);
        }
    }

    /**
     * With a token the presenter loads the page; without one the matching refresh or load-more
     * spinner is finished and the purchase screen is shown.
     */
    private void loadData(int pageIndex) {
        userToken = UserInfoUtils.getUserToken();
        if (userToken != null) {
            if (mPresenter != null) {
                mPresenter.getAll(String.valueOf(mLiveId), mType, mTeacherId, pageIndex, pageSize, userToken);
            }
        } else {
            if (pageIndex == 1) {
                finishRefresh(true, 0);
            } else {
                finishLoadMore(true);
            }
            showAdvertising(true);
        }
    }

    /**
     * Stores the teacher filter so later refreshes and load-more keep it; with no token or no
     * presenter it ends the spinner and shows the purchase screen instead.
     */
    public void loadData(int pageIndex, int teacherId) {
        mTeacherId = teacherId;
        userToken = UserInfoUtils.getUserToken();
        if (userToken != null) {
            if (mPresenter != null) {
                mPresenter.getAll(String.valueOf(mLiveId), mType, mTeacherId, pageIndex, pageSize, userToken);
                return;
            }
        }
        if (pageIndex == 1) {
            finishRefresh(true, 0);
        } else {
            finishLoadMore(true);
        }
        showAdvertising(true);

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter subscriptions using this transformer end when the view is destroyed, not the
        // fragment.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Only type 0 with a load type above 0 goes through the access check, and only then is the
     * divider shown; here an empty token counts as logged out as well as null.
     */
    private void initView() {
        if (mType == 0 && mLoadType > 0) {
            if (mPresenter != null) {
                userToken = UserInfoUtils.getUserToken();
                if (userToken == null || userToken.isEmpty()) {
                    setAuthority(false);
                } else {
                    mPresenter.getAuthority(mLiveId, userToken);
                }
            }
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // Delegates to SmartRefreshManager, which owns the refresh layout state.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * Updates the flag and counter locally instead of reloading; for example collecting with a
     * count of 4 makes it 5.
     */
    @Override
    public void collectionSuccess(int position, boolean isCollection) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            if (isCollection) {
                //收藏
                model.isCollection = 1;
                model.collectionCount += 1;

            } else {
                //取消收藏
                model.isCollection = 0;
                model.collectionCount -= 1;
            }
            mAdapter.updateItem(model, position);
        }
    }

    @Override
    public void praiseSuccess(int position, boolean isPraise) {
        Strategy model = mAdapter.getItem(position);
        if (model != null) {
            if (isPraise) {
                model.isPraise = 1;
                model.praiseCount += 1;
            } else {
                model.praiseCount -= 1;
                model.isPraise = 0;
            }
            mAdapter.updateItem(model, position);
        }
    }

    /**
     * Clears the input, then puts the new comment first and bumps the count, but only when the
     * item already has a comments list; the success toast shows either way.
     */
    @Override
    public void commentSuccess(Comments comments, int position) {
        mCommentsView.setEditText(null, position);
        Strategy model = mAdapter.getItem(position);
        if (model != null && model.comments != null) {
            model.isComment = 1;
            model.commentCount += 1;
            model.comments.add(0, comments);
            mAdapter.updateItem(model, position);
        }
        showToast("评论成功");
    }

    /**
     * Showing fills the user header, closes the loading dialog, builds the purchase lists on first
     * use, requests products while the product list is empty and makes the screen visible; false
     * only hides it.
     */
    @Override
    public void showAdvertising(boolean isShow) {
        if (isShow) {
            bindUserView();
            loadingView(false);
            if (mPayAdapter == null) {
                //会员
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setAutoMeasureEnabled(true);
                mCouponsRecyclerView.setNestedScrollingEnabled(false);
                mCouponsRecyclerView.setLayoutManager(linearLayoutManager);
                mCouponAdapter = new CouponActivityAdapter(mView.getContext(), new ArrayList<>());
                mCouponsRecyclerView.setAdapter(mCouponAdapter);

                // Products are laid out three per row.
                GridLayoutManager layoutManager = new GridLayoutManager(mView.getContext(), 3);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                mPayRecyclerView.setHasFixedSize(true);
                mPayRecyclerView.setNestedScrollingEnabled(false);
                mPayRecyclerView.setLayoutManager(layoutManager);
                mPayAdapter = new PayStrategyAdapter(mView.getContext(), new ArrayList<>());
                mPayAdapter.setOnItemViewListener(new PayStrategyAdapter.OnItemViewListener() {

                    // Single selection tracked by mPosition: tapping the selected item does
                    // nothing, the previous one is cleared, the tapped one's flag flips, and price
                    // and coupons follow it.
                    @Override
                    public void onItemClick(Product item, int position) {
                        if (mPosition == position) {
                            return;
                        }
                        if (item.introduction != null) {
                            mPayHintText.setText(item.introduction);
                        }
                        if (mPosition > -1) {
                            Product model = mPayAdapter.getItem(mPosition);
                            model.isSelect = false;
                            mPayAdapter.setData(mPosition, model);
                        }
                        item.isSelect = !item.isSelect;
                        mPayAdapter.setData(position, item);
                        setPriceText(item.price);
                        mPosition = position;
                        setCoupons(item);
                    }
                });
                mPayRecyclerView.setAdapter(mPayAdapter);

                mTeacherRecycler.setHasFixedSize(true);
                mTeacherRecycler.setNestedScrollingEnabled(false);
                // Teacher chips flow into left-aligned rows with the layout's own scrolling turned
                // off.
                ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mView.getContext())
                        .setChildGravity(Gravity.TOP)
                        .setScrollingEnabled(false)
                        .setGravityResolver(new IChildGravityResolver() {
                            @Override
                            public int getItemGravity(int position) {
                                return Gravity.LEFT;
                            }
                        })
                        .setOrientation(1)
                        .setRowStrategy(1)
                        .withLastRow(true)
                        .build();
                mTeacherRecycler.setLayoutManager(chipsLayoutManager);
                mTeacherAdapter = new PayStrategyTeacherAdapter(mView.getContext(), new ArrayList<>());
                mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
                    @Override
                    public void onItemClick(StrategyTeacher teacher, int position) {
                        if (mTeacherPosition == position) {
                            return;
                        }
                        if (mTeacherPosition > -1) {
                            StrategyTeacher selected = mTeacherAdapter.getItem(mTeacherPosition);
                            selected.isSelect = false;
                            mTeacherAdapter.setData(mTeacherPosition, selected);
                        }
                        teacher.isSelect = true;
                        mTeacherAdapter.setData(position, teacher);
                        mTeacherPosition = position;
                        mSelectTeacher = teacher;
                        hideCommentsView();
                    }
                });
                mTeacherRecycler.setAdapter(mTeacherAdapter);
            }
            if (mPresenter != null) {
                // Products are fetched only while the list is empty, so later calls do not refetch
                // once products have arrived.
                if (mPayAdapter != null && mPayAdapter.getData() != null && mPayAdapter.getData().size() <= 0) {
                    userToken = UserInfoUtils.getUserToken();
                    mPresenter.getProductInfo(mLiveId, userToken);
                }
            }
            mPayScrollView.setVisibility(View.VISIBLE);
        } else {
            mPayScrollView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_user_layout, R.id.iv_user_head})
    public void onLoginClick() {
        String token = isLogin();
        if (token != null) {
            TextUtils.isEmpty(token);
        }
    }

    /**
     * Prefers UserInfo, falls back to User, and with neither shows the login prompt with the
     * default badge and leaves the head image unset. Levels 3 to 9 get the other badge: level 5
     * does, level 10 does not.
     */
    private void bindUserView() {
        String userImg = "";
        int level = 0;
        String userName = "";
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo == null) {
            User user = UserInfoUtils.getUser();
            if (user == null) {
                mUserName.setText("登录/注册");
                mUserLevel.setImageResource(R.mipmap.v_s_level);
                return;
            } else {
                userImg = user.headImg;
                level = user.level;
                userName = user.nickname;
            }
        } else {
            userImg = userInfo.headImg;
            level = userInfo.level;
            userName = userInfo.nickname;
        }
        mUserName.setText(userName);
        if (level >= 3 && level < 10) {
            mUserLevel.setImageResource(R.mipmap.v_s_level_h);
        } else {
            mUserLevel.setImageResource(R.mipmap.v_s_level);
        }
        // The head image URL is ApiConfig.IMG_URL, a slash and the stored path, cropped to a
        // circle.
        Glide.with(getContext()).load(ApiConfig.IMG_URL + "/" + userImg).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mView.getContext())).into(mUserHead);
    }


    /**
     * A null result or an empty product list shows the no-access view; otherwise the products and
     * teacher chips are filled.
     */
    @Override
    public void setProductInfo(ProductInfo model) {
        if (model == null) {
            mNoAuthorityView.setVisibility(View.VISIBLE);
            return;
        }
        if (model != null) {
            if (model.products != null && model.products.size() > 0) {
                mNoAuthorityView.setVisibility(View.GONE);
                setProductPriceData(model.products);
                mTeacherAdapter.setNewData(model.users);
            } else {
                mNoAuthorityView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Presenter callback after the wallet lookup; the wallet's coin balance is handed to the new
     * tip popup.
     */
    @Override
    public void openRewar(WalletFrom wallet, long strategyId, long targetId, String nickname, String headImg) {
        double coin = wallet.coin;
        mRewarView = new RewarView(getActivity(), strategyId, targetId, nickname, headImg, coin);
        mRewarView.setRewarListener(mRewarListener).open();
    }

    /**
     * The selected product is captured when the dialog opens; confirming sends that product's
     * strategyId, the selected teacher's userId and the coupon for verification.
     */
    @Override
    public void openBuyAsk(ArrayList<BuyAsk> askList, long coupon) {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
        Product item = mPayAdapter.getItem(mPosition);
        mPayAgreementView = new PayAgreementPopupView(getActivity(), askList);
        mPayAgreementView.setListener((buyAsk) -> {
            if (mPresenter != null) {
                userToken = UserInfoUtils.getUserToken();
                mPresenter.verifyBuyAsk(buyAsk, item.strategyId, mSelectTeacher.userId, coupon, userToken);
            }

        }).open();
    }

    @Override
    public void closeBuyAsk() {
        if (mPayAgreementView != null) {
            mPayAgreementView.dismiss();
            mPayAgreementView = null;
        }
    }

    /**
     * For example a price of 300 gives "300" followed by the fixed suffix.
     */
    private void setPriceText(long price) {
        mMoneyCountText.setText(price + "GB立即开通");
    }

    /**
     * Hides the bonus-days row when giveDay is null, and clears and hides the coupon list when
     * there are no activities.
     */
    private void setCoupons(Product p) {
        if (p.giveDay != null) {
            mGiveDayTitle.setText(p.giveDay.title);
            mGiveDayView.setVisibility(View.VISIBLE);
        } else {
            mGiveDayTitle.setText("");
            mGiveDayView.setVisibility(View.GONE);
        }
        if (p.activitys != null && p.activitys.size() > 0) {
            mCouponAdapter.setNewData(p.activitys);
            mCouponsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mCouponAdapter.setNewData(null);
            mCouponsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Pre-selects the first product and sets mPosition to 0, so the price, hint and coupons show
     * without a tap; an empty list reaches the adapter but leaves mPosition unchanged.
     */
    @Override
    public void setProductPriceData(ArrayList<Product> products) {
        if (products == null) {
            return;
        }
        if (products != null && products.size() > 0) {
            Product p = products.get(0);
            p.isSelect = true;
            products.set(0, p);
            mPosition = 0;
            if (p.introduction != null) {
                mPayHintText.setText(p.introduction);
            }
            setPriceText(p.price);
            setCoupons(p);
        }
        mPayAdapter.setNewData(products);
    }

    /**
     * Closes the loading dialog, popups and keyboard, and removes any queued reveal so it cannot
     * run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingView(false);
        if (mRewarView != null) {
            mRewarView.dismiss();
        }
        if (mCommentsView != null) {
            mCommentsView.hideKeyboard();
        }
        if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
        }
        closeBuyAsk();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    /**
     * Does nothing before loadView has created the comment view.
     */
    public void hideCommentsView() {
        if (mCommentsView != null) {
            isCommentsShow = false;
            mCommentsView.hideKeyboard();
            keyboardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a web page inside AdvertisingActivity, with its URL built from ApiConfig.ACT_URL and a
     * fixed title.
     */
    @OnClick(R.id.ll_do_not_pay_view)
    public void onRelationClick() {
        Intent mainIntent = new Intent(getContext(), AdvertisingActivity.class);
        mainIntent.putExtra("url", ApiConfig.ACT_URL + "/h5/joinus.html");
        mainIntent.putExtra("title", "联系客服");
        startActivity(mainIntent);
    }

    @OnClick(R.id.ll_do_not_course_view)
    public void onCourseClick() {
        Intent mainIntent = new Intent(getContext(), AdvertisingActivity.class);
        mainIntent.putExtra("url", ApiConfig.ACT_URL + "/h5/guide.html");
        mainIntent.putExtra("title", "开通教程");
        startActivity(mainIntent);
    }

    /**
     * Index of the selected product in mPayAdapter, -1 when none; mTeacherPosition works the same
     * way for teacher chips.
     */
    private int mPosition = -1;
    private int mTeacherPosition = -1;
    private StrategyTeacher mSelectTeacher = null;

    /**
     * Checks in order: logged in (otherwise opens LoginActivity), a product chosen, a teacher
     * chosen; then it asks for the wallet, and the presenter answers through openPayView.
     */
    @OnClick(R.id.btn_immediately_pay)
    public void onPayClick() {
        userToken = UserInfoUtils.getUserToken();
        if (userToken == null || userToken.isEmpty()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (mPosition <= -1) {
            showToast("请选择开通V策略的产品");
            return;
        }
        if (mSelectTeacher == null) {
            showToast("请选择您喜欢的版主");
            return;
        }
        if (mPresenter != null) {
            Product item = mPayAdapter.getItem(mPosition);
            mPresenter.getWallet(item.strategyId, userToken);
        }
    }

    /**
     * Re-checks the selection, then builds the payment popup from the product price and the
     * returned coin balance and coupons. Type 2 opens GbConversionActivity, any other type
     * requests the buy agreement for payId, and the popup closes after either.
     */
    @Override
    public void openPayView(StrategyCoupon dataModel) {
        if (mPosition <= -1) {
            showToast("请选择开通V策略的产品");
            return;
        }
        if (mSelectTeacher == null) {
            showToast("请选择您喜欢的版主");
            return;
        }
        Product item = mPayAdapter.getItem(mPosition);
        if (item == null) {
            return;
        }
        if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
        }
        mPayStrategyView = new PayStrategyView(getActivity(), item.price, dataModel.coinCount, dataModel.coupons);
        mPayStrategyView.setListener((type, payId) -> {
            if (type == 2) {
                Intent intent = new Intent(mView.getContext(), GbConversionActivity.class);
                startActivity(intent);
            } else {
                if (mPresenter != null) {
                    mPresenter.getBuyAsk(payId);
                }
            }
            if (mPayStrategyView != null) {
                mPayStrategyView.dismiss();
                mPayStrategyView = null;
            }

        }).open();
    }

    /**
     * Reloads page 1 and hides the purchase screen so the newly opened content shows.
     */
    @Override
    public void paySucceed() {
        loadData(1);
        showAdvertising(false);
    }

    /**
     * The button is visible only for teacher-level users, as set in addItemData.
     */
    @OnClick(R.id.iv_create_but)
    public void onCreatorClick() {
        Intent intent = new Intent(getActivity(), StrategyCreateActivity.class);
        startActivity(intent);
    }
}
