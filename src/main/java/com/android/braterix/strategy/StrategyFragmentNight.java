/*
 * Shows a night-styled, paged list of strategy posts. When the viewer has no access, it shows a
 * purchase panel of products, coupons and teachers instead. The fragment is the view side of
 * StrategyContract: it passes refresh, paging, collect, praise, comment, reward and purchase
 * actions to the StrategyPresenter it creates, and the presenter answers through View callbacks
 * such as setAuthority, addItemData, setProductInfo and paySucceed. Paging state is kept in
 * pageIndex, which setPage writes, and most requests re-read the user token first. Purchase starts
 * in onPayClick, and the popups opened by openPayView and openBuyAsk make the next presenter
 * calls.
 */
package com.android.braterix.strategy;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.android.braterix.adapter.strategy.StrategyAdapterNight;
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
 * 策略
 */

public class StrategyFragmentNight extends BaseFragment implements StrategyContract.View {
  /**
   * Bundle keys written by newInstance and read back in onCreate; ARG_TEACHER_NAME is not read
   * anywhere in this class.
   */
  private static final String ARG_TYPE = "type";
  private static final String ARG_LOAD_TYPE = "load_type";
  private static final String ARG_LIVE_ID = "live_id";
  private static final String ARG_TEACHER_NAME = "teacher_name";

  /**
   * Together with mType, this decides whether loadView asks for authority: only type 0 with a load
   * type above 0 does.
   */
  private int mLoadType = 0;
  private String userToken = null;
  /**
   * One-based page number of the last list request; addItemData uses it to choose between
   * replacing and appending.
   */
  private int pageIndex = 1;
  /**
   * Used both as the request size and in the load-more test in addItemData.
   */
  private int pageSize = 10;
  private int mType = 0;
  /**
   * Teacher filter sent with every getAll request; only loadData(page, teacherId) changes it, so
   * later refreshes and pages keep that filter.
   */
  private int mTeacherId = 0;
  /**
   * Sent as a string to the list calls and as a long to the authority and product calls.
   */
  private long mLiveId = 0;
  private boolean isCommentsShow = false;

  private View mView;
  private SmartRefreshManager mSmartRefreshManager;
  private StrategyAdapterNight mAdapter;
  private SearchTeacherAdapter mSearchAdapter;
  private LinearLayoutManager mLayoutManager;
  private CouponActivityAdapter mCouponAdapter;
  private PayStrategyAdapter mPayAdapter;
  private PayStrategyTeacherAdapter mTeacherAdapter;
  private PayAgreementPopupView mPayAgreementView;


  /**
   * Root layout from the keyboard-panel switching library, bound so that the comment panel can sit
   * above the soft keyboard.
   */
  @BindView(R.id.ll_parent_layout)
  KPSwitchRootRelativeLayout mContentView;

  /**
   * Comment input panel; it is shown with the keyboard and hidden with it.
   */
  @BindView(R.id.i_comments_layout)
  View keyboardLayout;

  @BindView(R.id.srf_strategy_layout)
  SmartRefreshLayout mSmartRefreshLayout;

  @BindView(R.id.rv_strategy_list)
  RecyclerView mRecyclerView;

  @BindView(R.id.ll_no_authority_view)
  LinearLayout mNoAuthorityView;

  @BindView(R.id.ll_not_data_view)
  LinearLayout mNoDataView;

  @BindView(R.id.rv_exchange_list)
  RecyclerView mPayRecyclerView;

  @BindView(R.id.rv_pay_teacher_view)
  RecyclerView mTeacherRecycler;

  @BindView(R.id.ll_coupons_info_view)
  RecyclerView mCouponsRecyclerView;

  @BindView(R.id.iv_user_head)
  ImageView mUserHead;

  @BindView(R.id.iv_create_but)
  ImageView mCreatorBut;


  @BindView(R.id.tv_user_name)
  TextView mUserName;

  @BindView(R.id.iv_user_level)
  ImageView mUserLevel;

  @BindView(R.id.tv_money_count)
  TextView mMoneyCountText;

  @BindView(R.id.tv_hint_content)
  TextView mPayHintText;

  @BindView(R.id.tv_give_day_title)
  TextView mGiveDayTitle;

  @BindView(R.id.ll_give_day_view)
  LinearLayout mGiveDayView;

  /**
   * Container of the whole purchase panel; showAdvertising toggles it.
   */
  @BindView(R.id.nsv_pay_view)
  RelativeLayout mPayScrollView;

  @BindView(R.id.v_line_view)
  View mLineView;

  public CommentsView mCommentsView;

  private NetworkView mNetworkView;
  private StrategyContract.Presenter mPresenter;

  private RewarView mRewarView;

  /**
   * Checks the reward amount before sending. Zero or negative gives the "enter an amount" toast,
   * and 1 gives the "at least 2" toast. An amount of 5 passes both checks and goes to sendReward
   * with a freshly read token.
   */
  private RewarView.RewarListener mRewarListener = new RewarView.RewarListener() {
    @Override
    public void onSendClick(long targetId, long userId, long gbCount) {
      if (gbCount <= 0) {
        showToast("请输入打赏GB数量");
        return;
      }

      if (gbCount < 2) {
        showToast("打赏金额不能少于2个GB");
        return;
      }

      userToken = UserInfoUtils.getUserToken();
      mPresenter.sendReward(targetId, userToken, gbCount, userId);
    }
  };

  /**
   * Adapter index of the selected product, or -1 when none is selected; onPayClick and openPayView
   * refuse to go on while it is -1.
   */
  private int mPosition = -1;
  /**
   * Adapter index of the selected teacher, or -1; mSelectTeacher holds the matching item and must
   * be set before paying.
   */
  private int mTeacherPosition = -1;

  private ArrayList<Teacher> mTeacherAll;
  private StrategyTeacher mSelectTeacher = null;

  public StrategyFragmentNight() {
    // Required empty public constructor
  }

  /**
   * Packs the content type, load type and live id into the arguments, so they survive the fragment
   * being recreated by the system.
   */
  public static StrategyFragmentNight newInstance(int type, int load_type, long live_id) {
    StrategyFragmentNight fragment = new StrategyFragmentNight();
    Bundle fragmentArgs = new Bundle();
    fragmentArgs.putInt(ARG_TYPE, type);
    fragmentArgs.putInt(ARG_LOAD_TYPE, load_type);
    fragmentArgs.putLong(ARG_LIVE_ID, live_id);
    fragment.setArguments(fragmentArgs);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are absent when the no-argument constructor is used directly, and then the field
    // defaults (0) stay.
    if (getArguments() != null) {
      mType = getArguments().getInt(ARG_TYPE);
      mLoadType = getArguments().getInt(ARG_LOAD_TYPE);
      mLiveId = getArguments().getLong(ARG_LIVE_ID);
    }
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Views must be bound by ButterKnife and the presenter created before loadView runs, because
    // loadView uses both and may already call the presenter.
    mView = inflater.inflate(R.layout.strategy_fragment_index_night, container, false);
    ButterKnife.bind(this, mView);

    // The presenter is created here, so a later setPresenter call replaces it.
    mPresenter = new StrategyPresenter(this);
    loadView();
    return mView;
  }

  @Override
  public void setStatusBarViewHeight() {

  }

  @Override
  public void loadingView(boolean isLoading) {
    // Uses a shared loading-dialog singleton, so showing it again or cancelling it affects the
    // same dialog.
    if (isLoading) {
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
  public void setAuthority(boolean hasAuthority) {
    // With access, the purchase panel is hidden and the list is loaded; without access, only the
    // panel is shown and the list is not requested.
    if (hasAuthority) {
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
   * If the list already has items, it asks only for posts newer than the first item's sn, up to
   * 20, which addNewItemData inserts at the top. Otherwise it reloads page 1. It does nothing
   * until both the adapter and the presenter exist.
   */
  public void loadData() {
    if (mAdapter != null && mPresenter != null) {
      int count = mAdapter.getItemCount();
      if (count > 0) {
        Strategy item = mAdapter.getItem(0);
        if (item != null) {
          userToken = UserInfoUtils.getUserToken();
          mPresenter.getNewAll(String.valueOf(mLiveId), mType, mTeacherId, item.sn, 20, userToken);
          return;
        }
      }

      loadData(1);
    }
  }

  /**
   * Load-more is enabled only when the page came back full and the items loaded so far are fewer
   * than totalCount. Example with pageSize 10 and totalCount 25: page 2 with 10 items gives 20 <
   * 25, so it is enabled; page 3 with 5 items disables it.
   */
  @Override
  public void addItemData(ModelFrom<Strategy<StrategyData>> model) {
    ArrayList<Strategy<StrategyData>> data = model.messages;
    if (data != null) {
      if (data.size() >= pageSize && (pageIndex * pageSize) < model.totalCount) {
        mSmartRefreshLayout.setEnableLoadMore(true);
      } else {
        mSmartRefreshLayout.setEnableLoadMore(false);
      }
    } else {
      mSmartRefreshLayout.setEnableLoadMore(false);
    }

    // The first page replaces the adapter contents, updates the create button (shown only for
    // teacher-level users) and shows the empty view when nothing came back. Later pages append
    // instead.
    if (pageIndex == 1) {
      User user = UserInfoUtils.getUser();
      if (user != null && UserInfo.isTeacher(user.level)) {
        mCreatorBut.setVisibility(View.VISIBLE);
      } else {
        mCreatorBut.setVisibility(View.GONE);
      }

      if (data != null && data.size() > 0) {
        mNoDataView.setVisibility(View.GONE);
      } else {
        mNoDataView.setVisibility(View.VISIBLE);
      }

      mAdapter.setItem(data);
    } else {
      // On later pages the empty view is hidden even if this page returned nothing, because
      // earlier pages are still shown.
      mNoDataView.setVisibility(View.GONE);
      mAdapter.addItem(data);
    }
  }

  @Override
  public void setPage(int page) {
    this.pageIndex = page;
  }

  @Override
  public void showToast(String text) {
    ToastUtils.getInstance().showToast(mView.getContext(), text, Gravity.CENTER);
  }

  @Override
  public void setPresenter(StrategyContract.Presenter presenter) {
    // Guava's checkNotNull throws NullPointerException for a null presenter, instead of storing
    // it.
    this.mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void loadView() {
    mLayoutManager = new LinearLayoutManager(this.mView.getContext(), LinearLayoutManager.VERTICAL, false);
    mLayoutManager.setSmoothScrollbarEnabled(true);
    mLayoutManager.setAutoMeasureEnabled(true);
    // Nested scrolling is turned off so that the list scrolls together with the refresh layout
    // around it.
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mAdapter = new StrategyAdapterNight(this.mView.getContext(), new ArrayList<>());
    mAdapter.setOnItemLongClickListener(new StrategyAdapterNight.OnItemViewListener() {
      @Override
      public void onItemCollectionClick(ImageView view, int position) {
        onCollectionClick(position);
      }

      @Override
      public void onItemCommentsClick(LinearLayout v, int position) {
        onCommentsClick(v, position);
      }

      @Override
      public void onItemPraiseClick(ImageView view, int position) {
        onPraiseClick(position);
      }

      @Override
      public void onItemReplyCommentsClick(LinearLayout view, int position, Comments comments) {
        onReplyCommentsClick(view, position, comments);
      }

      @Override
      public void onItemImgClick(ImageView view, ArrayList<String> imgUrl, String videoUrl, int position) {
        onImgClick(view, imgUrl, position);
      }

      @Override
      public void onItemRewardClick(int position) {
        onRewardClick(position);
      }
    });

    mRecyclerView.setAdapter(mAdapter);

    // The refresh manager runs pull-to-refresh and load-more on the SmartRefreshLayout;
    // setExamineNight is set to true on it. A refresh always restarts at page 1, and load-more
    // asks for the page after pageIndex.
    mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
    mSmartRefreshManager.setExamineNight(true);
    mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        loadData(1);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(pageIndex + 1);
      }
    });

    mCommentsView = new CommentsView(getActivity(), mView);
    mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
      @Override
      public void onSend(String content, String atUserId, long replyBackId, int position) {
        sendComments(content, atUserId, replyBackId, position);
      }
    });

    // Returning false lets the RecyclerView still handle the touch, so the list scrolls. Lifting a
    // finger anywhere on the list closes the keyboard and the comment panel.
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          mCommentsView.hideKeyboard();
          keyboardLayout.setVisibility(View.GONE);
        }

        return false;
      }
    });

    // Only this combination checks access on startup. A missing or empty token skips the server
    // call and goes straight to the purchase panel.
    if (mType == 0 && mLoadType > 0) {
      if (mPresenter != null) {
        userToken = UserInfoUtils.getUserToken();

        if (userToken != null && !userToken.isEmpty()) {
          mPresenter.getAuthority(mLiveId, userToken);
        } else {
          setAuthority(false);
        }
      }

      mLineView.setVisibility(View.VISIBLE);
    } else {
      mLineView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Closes any reward popup still open before asking the presenter for the wallet. The arguments
   * passed match those of openRewar, which builds the new popup.
   */
  private void onRewardClick(int position) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      if (mRewarView != null) {
        mRewarView.dismiss();
        mRewarView = null;
      }

      // The item's generic data is cast to StrategyData to read the author's nickname and avatar.
      StrategyData data = (StrategyData) item.data;
      userToken = UserInfoUtils.getUserToken();

      if (mPresenter != null) {
        mPresenter.getWalletOpenRewar(item.targetId, item.userId, data.nickname, data.headImg, userToken);
      }
    }
  }

  /**
   * An isCollection value of 0 or below requests collecting, and any positive value requests
   * removal. The token is the last one stored in userToken, not a freshly read one.
   */
  public void onCollectionClick(int position) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      boolean isCollection = item.isCollection <= 0 ? true : false;
      mPresenter.onCollection(position, isCollection, item.sn, userToken);
    }
  }

  /**
   * A null prefix sets up a fresh comment on the post at this position, not a reply.
   */
  public void onCommentsClick(LinearLayout v, int position) {
    isCommentsShow = true;
    keyboardLayout.setVisibility(View.VISIBLE);
    mCommentsView.showKeyboard();
    mCommentsView.setEditText(null, position);
  }

  /**
   * A null comment means the tap was not on a specific comment. The input is closed and the post's
   * detail page opens, keyed by its sn.
   */
  private void onReplyCommentsClick(LinearLayout view, int position, Comments comments) {
    if (comments == null) {
      isCommentsShow = false;
      mCommentsView.hideKeyboard();
      keyboardLayout.setVisibility(View.GONE);

      Strategy item = mAdapter.getItem(position);
      Intent intent = new Intent(mView.getContext(), DetailActivity.class);
      intent.putExtra("id", item.sn);
      startActivity(intent);
      return;
    }

    isCommentsShow = true;
    keyboardLayout.setVisibility(View.VISIBLE);
    mCommentsView.showKeyboard();

    // The reply is shown in the input as a prefix with the nickname, and comId is kept as the
    // reply target that sendComments receives as replyBackId.
    String contentPrefix = "[回复]" + comments.nickname + ":";
    mCommentsView.setEditText(contentPrefix, comments.nickname, comments.comId, position);
  }

  public void onPraiseClick(int position) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      boolean isPraise = item.isPraise <= 0 ? true : false;
      mPresenter.onPraise(position, isPraise, item.sn, userToken);
    }
  }

  /**
   * Every preview image gets the screen bounds of the tapped view, so the preview animation starts
   * from that thumbnail. The list position passed in becomes the first image shown. A null or
   * empty URL list opens nothing.
   */
  public void onImgClick(ImageView view, ArrayList<String> imgUrl, int position) {
    ArrayList<ImgViewInfo> imgArr = new ArrayList<>();
    Rect bounds = new Rect();
    view.getGlobalVisibleRect(bounds);

    if (imgUrl == null) {
      return;
    }

    if (imgUrl.size() > 0) {
      for (int i = 0; i < imgUrl.size(); i++) {
        // Each URL is passed through MessageView.regularImgUrl before it is given to the preview.
        String url = MessageView.regularImgUrl(imgUrl.get(i));
        ImgViewInfo info = new ImgViewInfo(url);
        info.setBounds(bounds);
        imgArr.add(info);
      }

      GPreviewBuilder.from(getActivity())
        .setData(imgArr)
        .setUserFragment(MediaImageFragment.class)
        .setCurrentIndex(position)
        .setSingleFling(false)
        .setDrag(false)
        .setType(GPreviewBuilder.IndicatorType.Dot)
        .start();
    }
  }

  /**
   * Nothing is sent when the position no longer maps to an item; the post is identified by its sn.
   */
  public void sendComments(String content, String atUserId, long replyBackId, int position) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      mPresenter.addComment(content, position, item.sn, userToken, replyBackId);
    }
  }

  /**
   * Only a null token counts as logged out here. In that case the pending refresh or load-more is
   * finished, so its spinner stops, and the purchase panel is shown.
   */
  private void loadData(int page) {
    this.userToken = UserInfoUtils.getUserToken();

    if (this.userToken != null) {
      if (mPresenter != null) {
        mPresenter.getAll(String.valueOf(mLiveId), mType, mTeacherId, page, pageSize, userToken);
      }
    } else {
      if (page == 1) {
        finishRefresh(true, 0);
      } else {
        finishLoadMore(true);
      }
      showAdvertising(true);
    }
  }

  /**
   * Stores the teacher filter before requesting. If the token is null or the presenter is missing,
   * it falls through to the same finish-and-show-panel path as the private overload.
   */
  public void loadData(int page, int teacherId) {
    this.mTeacherId = teacherId;
    this.userToken = UserInfoUtils.getUserToken();

    if (this.userToken != null) {
      if (mPresenter != null) {
        mPresenter.getAll(String.valueOf(mLiveId), mType, mTeacherId, page, pageSize, userToken);
        return;
      }
    }

    if (page == 1) {
      finishRefresh(true, 0);
    } else {
      finishLoadMore(true);
    }
    showAdvertising(true);
  }

  @Override
  public void finishRefresh(boolean success, int dataCount) {
    mSmartRefreshManager.finishRefresh(success, dataCount);
  }

  @Override
  public void finishLoadMore(boolean success) {
    mSmartRefreshManager.finishLoadMore(success);
  }

  /**
   * Updates the item in place: collecting sets the flag and adds 1 to the count, removing clears
   * it and subtracts 1. A count of 7 becomes 8 or 6 without reloading.
   */
  @Override
  public void collectionSuccess(int position, boolean isCollection) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      if (isCollection) {
        item.isCollection = 1;
        item.collectionCount += 1;
      } else {
        item.isCollection = 0;
        item.collectionCount -= 1;
      }

      mAdapter.updateItem(item, position);
    }
  }

  /**
   * Same local update as for collections: the flag is set or cleared and praiseCount moves by
   * exactly 1.
   */
  @Override
  public void praiseSuccess(int position, boolean isPraise) {
    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      if (isPraise) {
        item.isPraise = 1;
        item.praiseCount += 1;
      } else {
        item.isPraise = 0;
        item.praiseCount -= 1;
      }

      mAdapter.updateItem(item, position);
    }
  }

  @Override
  public void commentSuccess(Comments comments, int position) {
    // Clears the input for this position first, so a sent comment is never left in the box.
    mCommentsView.setEditText(null, position);

    Strategy item = mAdapter.getItem(position);
    if (item != null) {
      // The new comment is put at index 0, so it appears first. This happens only when the item
      // already has a comment list; otherwise only the toast shows.
      if (item.comments != null) {
        item.isComment = 1;
        item.commentCount += 1;
        item.comments.add(0, comments);
        mAdapter.updateItem(item, position);
      }
    }

    showToast("评论成功");
  }

  /**
   * When shown, the panel refreshes the user header and closes the loading dialog. Setup of the
   * coupon, product and teacher lists runs once, because the first pass creates mPayAdapter and
   * the null check then fails.
   */
  @Override
  public void showAdvertising(boolean isShow) {
    if (isShow) {
      bindUserView();
      loadingView(false);

      if (mPayAdapter == null) {
        //商品优惠
        LinearLayoutManager couponManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        couponManager.setSmoothScrollbarEnabled(true);
        couponManager.setAutoMeasureEnabled(true);

        mCouponsRecyclerView.setNestedScrollingEnabled(false);
        mCouponsRecyclerView.setLayoutManager(couponManager);
        mCouponAdapter = new CouponActivityAdapter(mView.getContext(), new ArrayList<>());
        mCouponsRecyclerView.setAdapter(mCouponAdapter);

        //开通策略
        GridLayoutManager payManager = new GridLayoutManager(mView.getContext(), 3);
        payManager.setSmoothScrollbarEnabled(true);
        payManager.setAutoMeasureEnabled(true);

        mPayRecyclerView.setHasFixedSize(true);
        mPayRecyclerView.setNestedScrollingEnabled(false);
        mPayRecyclerView.setLayoutManager(payManager);
        mPayAdapter = new PayStrategyAdapter(mView.getContext(), new ArrayList<>());
        mPayAdapter.setOnItemViewListener(new PayStrategyAdapter.OnItemViewListener() {
          @Override
          public void onItemClick(Product product, int position) {
            // Tapping the product that is already selected does nothing, so the selection cannot
            // be toggled off.
            if (mPosition == position) {
              return;
            }

            if (product.introduction != null) {
              mPayHintText.setText(product.introduction);
            }

            // Clears the old selection before marking the new one, so at most one product shows as
            // selected.
            if (mPosition > -1) {
              Product p = mPayAdapter.getItem(mPosition);
              p.isSelect = false;
              mPayAdapter.setData(mPosition, p);
            }

            // The tapped product was not the selected one, so this toggle always sets it to
            // selected. Price text, hint and coupons then follow it.
            product.isSelect = !product.isSelect;
            mPayAdapter.setData(position, product);
            setPriceText(product.price);
            mPosition = position;

            setCoupons(product);
          }
        });

        mPayRecyclerView.setAdapter(mPayAdapter);

        //策略老师
        mTeacherRecycler.setHasFixedSize(true);
        mTeacherRecycler.setNestedScrollingEnabled(false);

        // Teachers are laid out as left-aligned chips that wrap into rows, with scrolling turned
        // off so the outer panel does the scrolling.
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
        mTeacherAdapter = new PayStrategyTeacherAdapter(mView.getContext(), new ArrayList<StrategyTeacher>());
        mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
          @Override
          public void onItemClick(StrategyTeacher teacher, int position) {
            // Same single-selection rule as for products, and the chosen teacher is kept in
            // mSelectTeacher for the payment steps. Choosing a teacher also closes any open
            // comment input.
            if (mTeacherPosition == position) {
              return;
            }

            if (mTeacherPosition > -1) {
              StrategyTeacher p = mTeacherAdapter.getItem(mTeacherPosition);
              p.isSelect = false;
              mTeacherAdapter.setData(mTeacherPosition, p);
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
        // Product info is requested only while the product list is empty, so showing the panel
        // again does not fetch it again.
        if (mPayAdapter != null &&
          mPayAdapter.getData() != null &&
          mPayAdapter.getData().size() <= 0) {
          this.userToken = UserInfoUtils.getUserToken();
          mPresenter.getProductInfo(mLiveId, userToken);
        }
      }

      mPayScrollView.setVisibility(View.VISIBLE);
    } else {
      mPayScrollView.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.tv_login_view, R.id.iv_user_head})
  public void onLoginClick() {
    String token = isLogin();
    if (token == null || token.isEmpty()) {
      return;
    }
  }

  /**
   * Prefers the detailed UserInfo and falls back to the basic User. With neither, it shows the
   * login/register label and the plain badge and leaves the avatar unchanged.
   */
  private void bindUserView() {
    UserInfo userInfo = UserInfoUtils.getUserInfo();
    String headImg;
    int level;
    String nickname;

    if (userInfo == null) {
      User user = UserInfoUtils.getUser();
      if (user == null) {
        mUserName.setText("登录/注册");
        mUserLevel.setImageResource(R.mipmap.v_s_level);
        return;
      } else {
        headImg = user.headImg;
        level = user.level;
        nickname = user.nickname;
      }
    } else {
      headImg = userInfo.headImg;
      level = userInfo.level;
      nickname = userInfo.nickname;
    }

    mUserName.setText(nickname);
    // Levels 3 to 9 get the highlighted badge; level 5 gets it, while 2 or 10 get the plain one.
    if (level >= 3 && level < 10) {
      mUserLevel.setImageResource(R.mipmap.v_s_level_h);
    } else {
      mUserLevel.setImageResource(R.mipmap.v_s_level);
    }

    // The avatar URL is the image host plus "/" plus the stored path, cropped to a circle, with a
    // grey placeholder while it loads.
    Glide.with(getContext()).load(ApiConfig.IMG_URL + "/" + headImg)
      .placeholder(R.mipmap.grey_circle)
      .transform(new GlideCircleTransform(mView.getContext()))
      .into(mUserHead);
  }

  /**
   * Shows the free-days row only when the product has giveDay. The coupon list is filled with the
   * product's activities, or cleared and hidden when there are none.
   */
  private void setCoupons(Product product) {
    if (product.giveDay != null) {
      mGiveDayTitle.setText(product.giveDay.title);
      mGiveDayView.setVisibility(View.VISIBLE);
    } else {
      mGiveDayTitle.setText("");
      mGiveDayView.setVisibility(View.GONE);
    }

    if (product.activitys != null && product.activitys.size() > 0) {
      mCouponAdapter.setNewData(product.activitys);
      mCouponsRecyclerView.setVisibility(View.VISIBLE);
    } else {
      mCouponAdapter.setNewData(null);
      mCouponsRecyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void setProductInfo(ProductInfo info) {
    // A null response, or one with no products, shows the no-authority view. Teachers are filled
    // in only when products exist.
    if (info == null) {
      mNoAuthorityView.setVisibility(View.VISIBLE);
      return;
    }

    if (info.products != null && info.products.size() > 0) {
      mNoAuthorityView.setVisibility(View.GONE);
      setProductPriceData(info.products);
      mTeacherAdapter.setNewData(info.users);
    } else {
      mNoAuthorityView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void openRewar(WalletFrom wallet, long targetId, long userId, String nickname, String headImgUrl) {
    // The wallet's coin balance is passed to the reward popup together with the target post and
    // the author.
    mRewarView = new RewarView(getActivity(), targetId, userId, nickname, headImgUrl, wallet.coin);
    mRewarView.setRewarListener(mRewarListener).open();
  }

  @Override
  public void addNewItemData(ModelFrom<Strategy<StrategyData>> model) {
    // Newer posts from the sn-based request in loadData go to index 0, above the items already
    // loaded.
    if (model != null && mAdapter != null) {
      if (model.messages != null) {
        mAdapter.addItem(model.messages, 0);
      }
    }
  }

  private void setPriceText(long price) {
    // For a price of 30 the button reads "30GB立即开通".
    String prefix = price + "GB立即开通";
    mMoneyCountText.setText(prefix);
  }

  /**
   * Preselects the first product and sets mPosition to 0, then fills the hint, price and coupons
   * from it, so the buy button is usable without a tap. No teacher is preselected.
   */
  @Override
  public void setProductPriceData(ArrayList<Product> product) {
    if (product == null) {
      return;
    }

    if (product != null && product.size() > 0) {
      Product p = product.get(0);
      p.isSelect = true;
      product.set(0, p);
      mPosition = 0;

      if (p.introduction != null) {
        mPayHintText.setText(p.introduction);
      }

      setPriceText(p.price);
      setCoupons(p);
    }

    mPayAdapter.setNewData(product);
  }

  /**
   * Closes the loading dialog, the reward popup, the payment popup and the agreement popup, and
   * hides the keyboard, so none of them outlives the fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    loadingView(false);

    if (mRewarView != null) {
      mRewarView.dismiss();
    }

    mCommentsView.hideKeyboard();

    if (mPayStrategyView != null) {
      mPayStrategyView.dismiss();
      mPayStrategyView = null;
    }

    if (mPayAgreementView != null) {
      mPayAgreementView.dismiss();
      mPayAgreementView = null;
    }
  }

  public void hideCommentsView() {
    if (mCommentsView != null) {
      isCommentsShow = false;
      mCommentsView.hideKeyboard();
      keyboardLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the in-app web page for contacting support, built from the activity host.
   */
  @OnClick(R.id.relation_view)
  public void onRelationClick() {
    Intent intent = new Intent(getContext(), AdvertisingActivity.class);
    intent.putExtra("url", ApiConfig.ACT_URL + "/h5/joinus.html");
    intent.putExtra("title", "联系客服");
    startActivity(intent);
  }

  @OnClick(R.id.course_view)
  public void onCourseClick() {
    Intent intent = new Intent(getContext(), AdvertisingActivity.class);
    intent.putExtra("url", ApiConfig.ACT_URL + "/h5/guide.html");
    intent.putExtra("title", "开通教程");
    startActivity(intent);
  }

  /**
   * A null or empty token goes to login. Otherwise a product and a teacher must both be chosen
   * before the wallet is requested for that product's strategyId.
   */
  @OnClick(R.id.pay_but_view)
  public void onPayClick() {
    userToken = UserInfoUtils.getUserToken();

    if (userToken == null || userToken.isEmpty()) {
      startActivity(new Intent(getContext(), LoginActivity.class));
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
      Product product = mPayAdapter.getItem(mPosition);
      mPresenter.getWallet(product.strategyId, this.userToken);
    }
  }

  /**
   * Replaces any open agreement popup. The product is read once here, so confirming the agreement
   * uses the product that was selected when the popup opened, together with the selected teacher
   * and gbCount.
   */
  @Override
  public void openBuyAsk(ArrayList<BuyAsk> data, long gbCount) {
    if (mPayAgreementView != null) {
      mPayAgreementView.dismiss();
      mPayAgreementView = null;
    }

    Product product = mPayAdapter.getItem(mPosition);
    mPayAgreementView = new PayAgreementPopupView(getActivity(), data);
    mPayAgreementView.setListener((id) -> {
      if (mPresenter != null) {
        userToken = UserInfoUtils.getUserToken();
        mPresenter.verifyBuyAsk(id, product.strategyId, mSelectTeacher.userId, gbCount, userToken);
      }
    });

    mPayAgreementView.open();
  }

  @Override
  public void closeBuyAsk() {
    if (mPayAgreementView != null) {
      mPayAgreementView.dismiss();
      mPayAgreementView = null;
    }
  }

  private PayStrategyView mPayStrategyView;

  @Override
  public void openPayView(StrategyCoupon mCoupon) {
    // Repeats the selection checks from onPayClick, because this callback runs later and depends
    // on the same fields.
    if (mPosition <= -1) {
      showToast("请选择开通V策略的产品");
      return;
    }

    if (mSelectTeacher == null) {
      showToast("请选择您喜欢的版主");
      return;
    }

    Product product = mPayAdapter.getItem(mPosition);
    if (product == null) {
      return;
    }

    if (mPayStrategyView != null) {
      mPayStrategyView.dismiss();
      mPayStrategyView = null;
    }
    // The payment popup gets the product price, the coin count from the coupon response and the
    // available coupons.
    mPayStrategyView = new PayStrategyView(getActivity(), product.price, mCoupon.coinCount, mCoupon.coupons);
    mPayStrategyView.setListener(new PayStrategyView.SubscribeListener() {
        @Override
        public void onSendClick(int payType, long gbCount) {
          // Pay type 2 opens the GB conversion screen. Any other type asks the presenter for the
          // purchase agreement with the chosen GB amount. The popup is closed in both cases.
          if (payType == 2) {
            Intent intent = new Intent(mView.getContext(), GbConversionActivity.class);
            startActivity(intent);
          } else {
            if (mPresenter != null) {
              mPresenter.getBuyAsk(gbCount);
            }
          }

          if (mPayStrategyView != null) {
            mPayStrategyView.dismiss();
            mPayStrategyView = null;
          }
        }
      }).open();
  }

  /**
   * After a purchase the list reloads from page 1 and the purchase panel is hidden.
   */
  @Override
  public void paySucceed() {
    loadData(1);
    showAdvertising(false);
  }

  @OnClick(R.id.iv_create_but)
  public void onCreatorClick() {
    startActivity(new Intent(getActivity(), StrategyCreateActivity.class));
  }

  /**
   * Rx streams bound through this transformer stop at DESTROY_VIEW, so results do not reach views
   * that have already been torn down.
   */
  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }
}
