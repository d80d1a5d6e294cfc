/*
 * Shows one comment with its replies in a paged list and lets the user post a reply to it.
 * onCreate sets the layout, creates ReplyPresenter, binds the views, shows the loading dialog and
 * calls loadView. loadView reads the comment id from the "id" extra, sets up the list, refresh and
 * input views, and requests page 1. Results come back through the ReplyContract.View callbacks,
 * and mPage decides whether addItemData replaces or appends the adapter's data. A posted reply is
 * inserted at the top of the list by commentSuccess without reloading.
 */
package com.android.braterix.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentsDetailAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.comments.CommentsView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsDetail;
import com.braterix.library.model.CommentsFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class ReplyActivity extends BaseActivity implements ReplyContract.View {

  @BindView(R.id.nsv_content_view) NestedScrollView mScrollView;
  @BindView(R.id.rv_comments_list) RecyclerView mRecyclerView;
  @BindView(R.id.srf_strategy_layout) SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.ll_parent_layout) KPSwitchRootLinearLayout mContentView;
  private CommentsDetailAdapter mAdapter;
  private SmartRefreshManager mSmartRefreshManager;
  /**
   * Page size sent with every request; mPage is the last page reported through setPage, and
   * load-more asks for mPage + 1.
   */
  private int mIndexSize = 10;
  private int mPage = 1;
  private LinearLayoutManager mLayoutManager;
  private ReplyContract.Presenter mPresenter;
  private CommentsFrom mModel;
  private CommentsView mCommentsView;
  /**
   * Stays 0 when the intent has no "id" extra, and is sent as is in that case.
   */
  private long mComId = 0;
  private String userToken = null;
  private Html.ImageGetter imageGetter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.adaptTheme(this);
    setContentView(R.layout.comments_activity_reply_list);
    mPresenter = new ReplyPresenter(this);
    // Binding must come before loadView, which uses the bound views such as mContentView and
    // mRecyclerView.
    ButterKnife.bind(this);
    // The dialog stays up until a presenter callback calls loadingView(false), or until onDestroy
    // does.
    loadingView(true);
    loadView();
  }

  @Override
  public void loadingView(boolean isLoading) {
    if(isLoading) {
      LoadingDialogUtils.getInstance().show(this);
    } else {
      LoadingDialogUtils.getInstance().cancel();
    }
  }

  @Override
  public void setPresenter(ReplyContract.Presenter presenter) {
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void loadView() {
    mContentView.setFitsSystemWindows(true);
    TextView titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText("V策略");
    findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        mCommentsView.hideKeyboard();
        finish();
      }
    });
    Intent intent = getIntent();
    mComId = intent.getLongExtra("id", 0L);
    userToken = UserInfoUtils.getUserToken();
    mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    mLayoutManager.setAutoMeasureEnabled(true);
    mLayoutManager.setSmoothScrollbarEnabled(true);
    mRecyclerView.setHasFixedSize(true);
    // The list sits inside mScrollView, so with nested scrolling off the outer NestedScrollView
    // does all the scrolling.
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mAdapter = new CommentsDetailAdapter(this, new ArrayList<CommentsFrom>());
    mRecyclerView.setAdapter(mAdapter);
    // 刷新栏目
    mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
    mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadData(1);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(mPage + 1);
      }
    });
    mCommentsView = new CommentsView(this);
    mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
      @Override
      public void onSend(String content, String name, long commSn, int position) {
        // Until loadStrategyView has stored mModel, sends are ignored. The reply uses the loaded
        // comment's msgSn and the id taken from the intent.
        if(mModel != null) {
          mPresenter.addComment(content, mModel.msgSn, userToken, mComId, position);
        }
      }
    });
    // 解析表情
    imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
    // Returning false leaves the event to the scroll view, so scrolling still works while a finger
    // lift also closes the keyboard.
    mScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          mCommentsView.hideKeyboard();
        }
        return false;
      }
    });
    loadData(1);
  }

  private void loadData(int page) {
    mPresenter.getData(mComId, page, mIndexSize, userToken);
  }

  @Override
  public void loadStrategyView(CommentsDetail model) {
    ImageView headImg = (ImageView) findViewById(R.id.iv_user_head);
    TextView userName = (TextView) findViewById(R.id.tv_user_name);
    TextView time = (TextView) findViewById(R.id.tv_time);
    TextView content = (TextView) findViewById(R.id.tv_content);
    // When comments is null, the header is left unfilled and mModel keeps its old value, but the
    // replies below are still passed to addItemData.
    if(model.comments != null) {
      mModel = model.comments;
      // The avatar URL is ApiConfig.IMG_URL, a slash and headImg; GlideCircleTransform is applied
      // after centerCrop.
      Glide.with(this)
          .load(ApiConfig.IMG_URL + "/" + model.comments.headImg)
          .placeholder(R.mipmap.user_person)
          .centerCrop()
          .transform(new GlideCircleTransform(this))
          .into(headImg);
      userName.setText(model.comments.nickname);
      time.setText(DateTimeUtils.getTimeData(model.comments.createdAt, "MM-dd  HH:mm"));
      // The content goes through MessageView.regularToString with a pattern for img tags whose src
      // ends in /emot/qq/ followed by digits and an image extension, then through cleanHtml, both
      // with the "ImgEmot" argument. It is then rendered by Html.fromHtml with the imageGetter
      // built in loadView.
      content.setText(Html.fromHtml(MessageView.cleanHtml(MessageView.regularToString(model.comments.content,
          "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
          "ImgEmot"), "ImgEmot"), imageGetter, null));
    }
    addItemData(model.replys);
  }

  @Override
  public void refreshView() {

  }

  @Override
  public void addItemData(ArrayList<CommentsFrom> model) {
    // mPage is set through setPage, so the same call replaces the list on page 1 and appends on
    // later pages; for example, page 1 with 10 replies shows those 10, and page 2 adds its replies
    // after them.
    if(mPage == 1) {
      mAdapter.setNewData(model);
    } else {
      mAdapter.addData(model);
    }
  }

  @Override
  public void setPage(int pageIndex) {
    this.mPage = pageIndex;
  }

  @Override
  public void showToast(String message) {
    ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
  }

  @Override
  public void finishRefresh(boolean isWork, int dataSize) {
    mSmartRefreshManager.finishRefresh(isWork, dataSize);
  }

  @Override
  public void finishLoadMore(boolean isWork) {
    mSmartRefreshManager.finishLoadMore(isWork);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog comes from a shared instance, so it is cancelled here so that it does not outlive
    // this activity.
    loadingView(false);
  }

  @Override
  public void commentSuccess(Comments mResult, int position) {
    // The input is cleared first, then the returned Comments is copied into a CommentsFrom with an
    // empty replys list, because the adapter holds CommentsFrom items.
    mCommentsView.setEditText(null, position);
    CommentsFrom commentsFrom = new CommentsFrom();
    commentsFrom.nickname = mResult.nickname;
    commentsFrom.replys = new ArrayList<>();
    commentsFrom.content = mResult.content;
    commentsFrom.headImg = mResult.headImg;
    commentsFrom.comId = mResult.comId;
    commentsFrom.userId = mResult.userId;
    commentsFrom.createdAt = mResult.createdAt;
    commentsFrom.msgSn = mResult.msgSn;
    commentsFrom.level = mResult.level;
    // Inserting at index 0 puts the new reply at the top without requesting the list again.
    mAdapter.addData(0, commentsFrom);
    showToast("评论成功");
  }

  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    // Requests composed with this transformer are disposed when the activity is destroyed, so
    // their callbacks do not reach destroyed views.
    return bindUntilEvent(ActivityEvent.DESTROY);
  }
}
