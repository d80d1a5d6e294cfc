/*
 * Shows one columnist's profile header, a paged list of their articles and a follow toggle.
 * onCreate reads the id from the "special_id" extra, creates the presenter, shows the loading
 * dialog and calls loadView, which sets up the list and requests page 1. Each response reaches
 * setData: page 1 refills the header and replaces the articles, later pages append, and the page
 * number is kept for the next load-more. The follow button sends the opposite of mIsAttention to
 * the presenter, and attentionSucceed then updates the button, the local follower count and a
 * toast.
 */
package com.android.braterix.columnist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.columnist.SpecialArticleAdapter;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.utils.NumberUtils;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.article.Articles;
import com.braterix.library.model.special.SpecialInfoFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class ColumnistInfoActivity extends BaseActivity implements ColumnistInfoContract.View {

  @BindView(R.id.iv_user_head)
  ImageView mUserHead;
  @BindView(R.id.tv_article_count)
  TextView mArticleCount;
  @BindView(R.id.rv_video_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_see_count)
  TextView mClickCount;
  @BindView(R.id.tv_user_name)
  TextView mUserName;
  @BindView(R.id.tv_fans_count)
  TextView mFansCount;
  @BindView(R.id.srf_content_layout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.tv_introduction)
  TextView mIntroduction;
  @BindView(R.id.view_status_bar)
  View mStatusBar;
  @BindView(R.id.tv_attention_but)
  TextView mAttentionBut;

  private ColumnistInfoContract.Presenter mPresenter;
  private SpecialArticleAdapter mAdapter;
  private int mPage = 1;
  private int mPageSize = 10;
  /**
   * Columnist id taken from the intent. It is 0 when the extra is absent, and it is sent as is
   * with every request.
   */
  private long mSpecialId = 0;
  /**
   * Follower count held locally, so follow and unfollow can change the shown number without a
   * reload.
   */
  private long fansCount = 0;

  private SmartRefreshManager mSmartRefreshManager;

  /**
   * Current follow state; the follow button asks the presenter for its opposite.
   */
  private boolean mIsAttention = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.columnist_activity_info);
    ButterKnife.bind(this);
    transparencyBar();
    setStatusBarViewHeight(mStatusBar);
    mSpecialId = getIntent().getLongExtra("special_id", 0);
    mPresenter = new ColumnistInfoPresenter(this);
    // The loading dialog is shown before the first request, and this class hides it only through
    // loadingView(false).
    loadingView(true);
    loadView();
  }

  @OnClick(R.id.iv_back_but)
  public void onBackClick() {
    finish();
  }

  @Override
  public void finishRefresh(boolean isSucceed, int dataCount) {
    mSmartRefreshManager.finishRefresh(isSucceed, dataCount);
  }

  @Override
  public void finishLoadMore(boolean isSucceed) {
    mSmartRefreshManager.finishLoadMore(isSucceed);
  }

  @Override
  public void showToast(String toast) {
    ToastUtils.getInstance().showToast(this, toast, Gravity.CENTER);
  }

  @Override
  public void setData(SpecialInfoFrom sData, int page) {
    if (sData == null) {
      return;
    }
    // Header fields are filled only from page 1, so load-more responses leave them untouched.
    if (sData.specials != null && page == 1) {
      mIntroduction.setText("作者简介：" + sData.specials.introduction);
      fansCount = sData.specials.fansCount;
      // Each count is turned into a string and passed to NumberUtils.formatVol with an empty
      // suffix and 2 as its last argument.
      mFansCount.setText(NumberUtils.formatVol(String.valueOf(sData.specials.fansCount), "", 2));
      mClickCount.setText(NumberUtils.formatVol(String.valueOf(sData.specials.clickCount), "", 2));
      mArticleCount.setText(NumberUtils.formatVol(String.valueOf(sData.specials.articleCount), "", 2));
      // Any value above zero counts as followed.
      if (sData.specials.isAttention > 0) {
        mIsAttention = true;
        mAttentionBut.setText("已关注");
        mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
        mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
      } else {
        mIsAttention = false;
        mAttentionBut.setText("+ 关注");
        mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
        mAttentionBut.setBackgroundResource(R.drawable.bg_round_25_ffffff);
      }
      mUserName.setText(sData.specials.nickname);
      // The head image URL is ApiConfig.IMG_URL, a slash, then the path from ImageUrlUtils. A grey
      // circle shows until the image loads, and the image is cropped to a circle.
      Glide.with(this).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(sData.specials.headImg))
          .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(this)).into(mUserHead);
    }
    // The page is recorded even when no articles came back, so an empty later page still advances
    // mPage.
    mPage = page;
    if (sData.articles != null && sData.articles.size() > 0) {
      if (page == 1) {
        mAdapter.setNewData(sData.articles);
      } else {
        mAdapter.addData(sData.articles);
      }
    }
    if (page == 1) {
      finishRefresh(true, -1);
    } else {
      finishLoadMore(true);
    }
    // Load-more stays on only for a full page that does not run past the total. Page 2 with 10
    // articles and totalCount 20 gives 20 <= 20, so it is enabled; with totalCount 15, 20 > 15
    // turns it off.
    if (sData.articles != null && sData.articles.size() >= mPageSize && mPage * mPageSize <= sData.totalCount) {
      mSmartRefreshLayout.setEnableLoadMore(true);
    } else {
      mSmartRefreshLayout.setEnableLoadMore(false);
    }
  }

  @Override
  public void setPresenter(ColumnistInfoContract.Presenter presenter) {
    // checkNotNull throws NullPointerException on null, so a null presenter is never stored.
    mPresenter = Preconditions.checkNotNull(presenter);
  }


  @Override
  public void loadView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setNestedScrollingEnabled(false);
    mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
    mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getData(1);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        getData(mPage + 1);
      }
    });
    mAdapter = new SpecialArticleAdapter(this, new ArrayList<>());
    mAdapter.setOnItemLongClickListener(new SpecialArticleAdapter.OnItemViewClickListener() {
      @Override
      public void onItemClick(int position) {
        Articles article = mAdapter.getItem(position);
        if (article != null) {
          Intent intent;
          // A positive infoId opens the topic detail screen with the topic type; otherwise the
          // article detail screen opens with articleId.
          if (article.infoId > 0) {
            intent = new Intent(ColumnistInfoActivity.this, MessagesDetailsActivity.class);
            intent.putExtra("item_id", article.infoId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
          } else {
            intent = new Intent(ColumnistInfoActivity.this, DetailActivity.class);
            intent.putExtra("id", article.articleId);
            intent.putExtra("title", "文章详情");
          }
          startActivity(intent);
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    getData(1);
  }

  @Override
  public void loadingView(boolean isShow) {
    if (isShow) {
      LoadingDialogUtils.getInstance().show(this);
    } else {
      LoadingDialogUtils.getInstance().cancel();
    }
  }

  private void getData(int page) {
    if (mPresenter != null) {
      String userToken = UserInfoUtils.getUserToken();
      // A missing token becomes an empty string, so guests still send a non-null token to the
      // presenter.
      if (TextUtils.isEmpty(userToken)) {
        userToken = "";
      }
      mPresenter.getData(mSpecialId, page, mPageSize, userToken);
    }
  }

  //点击关注
  @OnClick(R.id.tv_attention_but)
  public void onAttentionClick() {
    String userToken = UserInfoUtils.getUserToken();
    // Without a token the user is sent to login, and no follow request is made.
    if (TextUtils.isEmpty(userToken)) {
      startActivity(new Intent(this, LoginActivity.class));
    } else {
      if (mPresenter != null) {
        // Sends the wanted new state; for example, true when the user is not following yet.
        mPresenter.attention(mSpecialId, !mIsAttention, userToken);
      }
    }
  }

  @Override
  public void attentionSucceed(boolean isAttention) {
    // isAttention is the state now in force, and the count moves by one in that direction; for
    // example, 120 becomes 121 after a follow.
    if(isAttention){
      mIsAttention = true;
      mAttentionBut.setText("已关注");
      mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
      mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
      fansCount = fansCount + 1;
      showToast("关注成功");
    }else{
      mIsAttention = false;
      mAttentionBut.setText("+ 关注");
      mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
      mAttentionBut.setBackgroundResource(R.drawable.bg_round_25_ffffff);
      fansCount = fansCount - 1;
      showToast("取消关注成功");
    }
    // Formats the adjusted count the same way setData does.
    mFansCount.setText(NumberUtils.formatVol(String.valueOf(fansCount), "", 2));

  }

  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    // Subscriptions bound with this transformer end at the activity's destroy event.
    return super.bindUntilEvent(ActivityEvent.DESTROY);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels any toast still showing so it does not outlive the screen.
    ToastUtils.getInstance().cancelToast();
  }
}
