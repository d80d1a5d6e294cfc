/*
 * Shows one post, fetched by the id in the launching intent, with its author, formatted text,
 * image grid, praise avatars and a paged comment list. It also lets the user comment, reply and
 * tip the author, and lets teacher-level users delete comments or ban commenters. The activity is
 * the view half of a presenter pair: user actions become presenter calls carrying the post id and
 * login token, and results come back through the contract methods implemented here. Paging state
 * lives in mPage, which setPage writes and load-more reads. A long press records a comment
 * position and reply index, which the floating menu's delete and ban actions read later.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentsDetailAdapter;
import com.android.braterix.adapter.strategy.ImgStrategyAdapter;
import com.android.braterix.comments.ReplyActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.comments.CommentsView;
import com.android.braterix.view.popup.RewarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.live.WelfareDetail;
import com.braterix.library.model.messages.Welfare;
import com.braterix.library.model.wallet.WalletFrom;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 策略贴
 */
public class XExcellentDetailActivity extends BaseActivity implements XExcellentDetailContract.View {

    @BindView(R.id.ll_parent_layout)
    KPSwitchRootLinearLayout mContentView;
    @BindView(R.id.srf_strategy_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.nsv_content_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_strategy_head_img)
    ImageView mHeadImg;
    @BindView(R.id.iv_user_reward_img)
    ImageView mUserHeadImg;
    @BindView(R.id.ll_praise_view)
    LinearLayout mPraiseView;
    @BindView(R.id.ll_praise_content)
    LinearLayout mPraiseContent;
    @BindView(R.id.tv_strategy_name)
    TextView mUserName;
    @BindView(R.id.tv_strategy_time)
    TextView mTime;
    @BindView(R.id.tv_strategy_content)
    TextView mContent;
    @BindView(R.id.ll_strategy_img)
    RecyclerView mImgLayout;
    @BindView(R.id.tv_comments_count)
    TextView mCommCount;
    @BindView(R.id.rv_comments_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_comments_no_data)
    LinearLayout mCommentsNoData;
    @BindView(R.id.fl_more_view)
    FrameLayout mMoreView;
    /**
     * Created in onCreate and replaceable through setPresenter, which rejects null.
     */
    private XExcellentDetailContract.Presenter mPresenter;
    /**
     * Page size sent to the server with each request; pageSize below is the size the load-more
     * checks compare against, and both are 10.
     */
    private int mIndexSize = 10;
    private int mPage = 1;
    /**
     * Post id read from the intent extra "id"; 0 when the extra is absent, and it is passed
     * unchanged to every data, comment and delete request.
     */
    private long mSnId = 0;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private CommentsDetailAdapter mAdapter;
    private WelfareDetail mModel = null;
    private CommentsView mCommentsView;
    private boolean isCommentsShow = false;
    private boolean mIsMoreShow = false;
    /**
     * True only for teacher-level users; gates the delete and ban menu actions.
     */
    private boolean mIsTreasure = false;
    /**
     * Adapter position of the long-pressed comment, or -1 before any long press.
     */
    private int mPosition = -1;
    /**
     * Which row of that comment was pressed: 0 or less means the comment itself, n > 0 means reply
     * n-1 in its replys list.
     */
    private int mIndex = -1;
    private ImgStrategyAdapter mImgAdapter;
    /**
     * Window width in pixels, captured in loadView and used to place the floating more menu near
     * the right edge.
     */
    private int mWidthWindow = 0;
    private RewarView mRewarView;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_activity_detail);
        // The presenter must exist before loadView runs, because loadView ends by requesting page
        // 1 through it.
        mPresenter = new XExcellentDetailPresenter(this);
        ButterKnife.bind(this);
        // The loading dialog shown here stays up until cancelled through loadingView(false), which
        // onDestroy also calls.
        loadingView(true);
        registerLoginBroadcast();
        loadView();
    }


    private void registerLoginBroadcast() {
        // The listener must be attached before registering so that a login broadcast arriving at
        // once is still handled.
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter intentFilter = new IntentFilter("com.android.braterix.LOGIN_ACTION");    //添加登入广播action
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }


    private void unRegisterLoginBroadcast() {
        // Paired with the registration in onCreate; without it the receiver would keep a reference
        // to this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


    @Override
    public void loadingView(boolean isVisible) {
        if (isVisible) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showLoadFailing(boolean isVisible) {
        if (isVisible) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void setWalletData(WalletFrom model) {
        // The tip popup needs the post's target id, author id, name and avatar, so nothing opens
        // until loadStrategyView has stored mModel; model.coin is the balance shown in the popup.
        if (mModel != null) {
            mRewarView = new RewarView(this, mModel.messages.targetId, mModel.messages.userId,
                    mModel.messages.data.nickname, mModel.messages.data.headImg, model.coin)
                    .setRewarListener(mRewarListener)
                    .open();
        }
    }

    @Override
    public void setPraise(ModelFrom<Praise> model) {
        // An empty or null list leaves the current avatars in place; otherwise the row is cleared
        // and rebuilt, so repeated calls do not duplicate avatars.
        if (model.messages != null && model.messages.size() > 0) {
            mPraiseView.removeAllViews();
            for (Praise praise : model.messages) {
                // Entries without an avatar path are skipped rather than shown as blank
                // placeholders.
                if (praise.headImg != null) {
                    ImageView praiseImg = addImageView();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.grey_circle)
                            .centerCrop()
                            .transform(new GlideCircleTransform(this));
                    Glide.with(this)
                            .load(ApiConfig.IMG_URL + "/" + praise.headImg)
                            .apply(options)
                            .into(praiseImg);
                    mPraiseView.addView(praiseImg);
                }
            }
        }
    }

    /**
     * Builds a 25dp square image view for one praise avatar; FIT_XY stretches the image to that
     * square.
     */
    private ImageView addImageView() {
        int size = DisplayUtil.dip2px(this, 25.0f);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    @Override
    public void setPresenter(XExcellentDetailContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Window width is read on every call, so it is refreshed when a login change reruns this
        // method.
        Display display = getWindowManager().getDefaultDisplay();
        mWidthWindow = display.getWidth();
        mSnId = getIntent().getLongExtra("id", 0);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // The list sits inside a NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls the whole page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommentsDetailAdapter(this, new ArrayList<CommentsFrom>());
        mAdapter.setOnItemClickListener(new CommentsDetailAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a comment first closes any open more menu, then opens the input box
                // aimed at that comment.
                if (mIsMoreShow) {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                onCommentsClick(position);
            }

            @Override
            public void onItemMoreClick(int position) {
                // The more button opens ReplyActivity for this comment's full reply thread, keyed
                // by its comId.
                CommentsFrom model = mAdapter.getItem(position);
                if (model != null) {
                    Intent intent = new Intent(XExcellentDetailActivity.this, ReplyActivity.class);
                    intent.putExtra("id", model.comId);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClickListener(View view, int position, int index) {
                onItemDataLongClick(view, position, index);
            }

        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page after the last one stored through setPage; pull-to-refresh
                // always asks for page 1.
                loadData(mPage + 1);
            }
        });
        mCommentsView = new CommentsView(this);
        mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String toUserId, long comId, int position) {
                // A negative position means the input targets the post itself, so the comment goes
                // in with parent id 0 and position -1; otherwise it replies to the comment at that
                // position, using its comId as parent.
                if (position < 0) {
                    String token = isLogin();
                    // isLogin returns the session token, and the send is dropped when that token
                    // is empty.
                    if (!TextUtils.isEmpty(token)) {
                        mPresenter.addComment(content, mSnId, token, 0, -1);
                    }
                    return;
                }
                CommentsFrom model = mAdapter.getItem(position);
                if (model != null) {
                    String token = isLogin();
                    if (!TextUtils.isEmpty(token)) {
                        mPresenter.addComment(content, mSnId, token, model.comId, position);
                    }
                }
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll closes the floating menu, because it was placed at fixed screen
                // coordinates beside an item that has now moved.
                if (mIsMoreShow) {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                mCommentsView.hideKeyboard();
            }
        });
        mImgAdapter = new ImgStrategyAdapter(this, null);
        mImgLayout.setAdapter(mImgAdapter);
        // Resolves images embedded in the post's HTML from R.mipmap resources; it must be set
        // before loadStrategyView calls Html.fromHtml.
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        loadData(1);
    }

    private void loadData(int Page) {
        // The token may be empty for guests; it is still sent so a signed-in user's view of the
        // post can be returned.
        String token = UserInfoUtils.getUserToken();
        mPresenter.getData(mSnId, Page, mIndexSize, token);
    }


    @Override
    public void refreshView() {

    }

    /**
     * Shared between loadView, which creates it, and loadStrategyView, which passes it to
     * Html.fromHtml for each rendering.
     */
    private Html.ImageGetter imageGetter;

    @Override
    public void loadStrategyView(WelfareDetail model) {
        if (model != null) {
            mModel = model;
            User user = UserInfoUtils.getUser();
            // Teacher-level users get moderation mode both in the adapter and in mIsTreasure; any
            // other user, or no user, has it cleared, so a logout that reruns loadView removes the
            // rights.
            if (user != null && UserInfo.isTeacher(user.level)) {
                mAdapter.setTreasure(true);
                mIsTreasure = true;
            } else {
                mAdapter.setTreasure(false);
                mIsTreasure = false;
            }
            // Fills both the header avatar and the avatar beside the tip button with the author's
            // headImg, using one circular-crop option set.
            final Welfare messages = model.messages.data;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this));
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + messages.headImg)
                    .apply(options)
                    .into(mHeadImg);

            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + messages.headImg)
                    .apply(options)
                    .into(mUserHeadImg);
            mUserName.setText(messages.nickname);
            mCommCount.setText("评" + model.totalCount);
            // regularStrategy splits the raw content into display text and a list of image
            // references, which fill the text view and the grid below.
            final MessageView.Content content = MessageView.regularStrategy(messages.content);
            String html = content.content;
            // Text made only of spaces hides the text view, so a post with only images shows no
            // empty gap.
            if (html.replaceAll(" ", "").length() > 0) {
                Spanned spanned = Html.fromHtml(html, imageGetter, null);
                mContent.setText(spanned);
                mContent.setVisibility(View.VISIBLE);
            } else {
                mContent.setVisibility(View.GONE);
            }
            if (content.list != null && content.list.size() > 0) {
                mImgLayout.setVisibility(View.VISIBLE);
                int spanCount = content.list.size();
                // One image gives a one-column grid at full width; two or more always give three
                // columns, so two images fill two of three cells rather than half the width each.
                if (content.list.size() >= 2) {
                    spanCount = 3;
                } else {
                    spanCount = content.list.size();
                }
                final GridLayoutManager manager = new GridLayoutManager(this, spanCount);
                manager.setAutoMeasureEnabled(true);
                manager.setSmoothScrollbarEnabled(true);
                mImgLayout.setHasFixedSize(true);
                mImgLayout.setNestedScrollingEnabled(false);
                mImgLayout.setLayoutManager(manager);
                mImgAdapter.setNewData(content.list);
                mImgAdapter.setOnItemClickListener(new ImgStrategyAdapter.OnItemViewClickListener() {
                    @Override
                    public void onItemClick(ImageView imageView, String url, int position) {
                        ArrayList<ImgViewInfo> infoList = new ArrayList<>();
                        Rect bounds = new Rect();
                        imageView.getGlobalVisibleRect(bounds);
                        // Every preview entry gets the clicked view's bounds, so the preview
                        // animates from the tapped cell whichever image is paged to.
                        if (content.list != null && content.list.size() > 0) {
                            for (int i = 0; i < content.list.size(); i++) {
                                // Each grid entry is normalised with regularImgUrl before preview;
                                // the index passed to setCurrentIndex is the tapped cell's
                                // position.
                                String imgUrl = MessageView.regularImgUrl(content.list.get(i));
                                ImgViewInfo info = new ImgViewInfo(imgUrl);
                                info.setBounds(bounds);
                                infoList.add(info);
                            }
                            GPreviewBuilder.from(XExcellentDetailActivity.this)
                                    .setData(infoList)
                                    .setUserFragment(MediaImageFragment.class)
                                    .setCurrentIndex(position)
                                    .setSingleFling(false)
                                    .setDrag(false)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .start();
                        }
                    }
                });
            } else {
                mImgLayout.setVisibility(View.GONE);
            }
            // createdAt is converted to a string and formatted as year-month-day hour:minute.
            mTime.setText(DateTimeUtils.getTimeData(String.valueOf(messages.createdAt), "yyyy-MM-dd HH:mm"));
            if (model.comments != null && model.comments.size() > 0) {
                mAdapter.setNewData(model.comments);
                // A first page shorter than pageSize means no more comments exist, so load-more is
                // switched off; with exactly 10 it stays on and the next request may come back
                // empty.
                if (model.comments.size() < pageSize) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                mCommentsNoData.setVisibility(View.GONE);
            } else {
                // With no comments the placeholder shows and load-more stays off.
                mCommentsNoData.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @OnClick(R.id.tv_question_reward)
    public void onRewardClick() {
        // Tipping first fetches the wallet; setWalletData then opens the tip popup with the
        // balance.
        String token = isLogin();
        if (!TextUtils.isEmpty(token)) {
            mPresenter.getWalletData(token);
        }
    }


    @OnClick(R.id.iv_back_view)
    public void onBackClick() {
        // The keyboard is hidden before finishing so the soft input does not stay over the
        // previous screen.
        mCommentsView.hideKeyboard();
        finish();
    }


    @Override
    public void addItemData(WelfareDetail model) {
        ArrayList<CommentsFrom> list = model.comments;
        if (list != null) {
            // Load-more stays on only when this page was full and pages so far have not reached
            // the total: mPage 2 with 10 items and totalCount 25 gives 20 < 25, so it stays on;
            // totalCount 20 switches it off. mPage must already hold this page's number when this
            // runs.
            if (list.size() >= pageSize && mPage * pageSize < model.totalCount) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

        // Page 1 replaces the list, as after a refresh; later pages append.
        if (mPage == 1) {
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            } else {
                mCommentsNoData.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addData(list);
            mCommentsNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPage(int page) {
        // The only writer of mPage; the next load-more requests mPage + 1.
        mPage = page;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    public void onCommentsClick(int position) {
        // Passing null text and position -1 sets the input to comment on the post; a real position
        // turns it into a reply to that comment.
        mCommentsView.showKeyboard();
        mCommentsView.setEditText(null, position);

    }

    @Override
    public void finishRefresh(boolean success, int count) {
        // Forwards the result to the refresh manager; count is passed through unchanged.
        mSmartRefreshManager.finishRefresh(success, count);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }


    @Override
    public void collectionSuccess(boolean isAdd) {

    }

    @Override
    public void praiseSuccess(boolean isPraise) {
    }

    @Override
    public void rewardComplete() {
        if (mRewarView != null) {
            mRewarView.dismiss();
        }
        // Dismisses the tip popup before the success toast; the popup may be null if the post
        // never loaded.
        showToast("打赏成功");
    }

    @Override
    public void commentSuccess(Comments comments, int position) {
        // Resets the input to post-level mode after sending, so the next send is not another reply
        // to the same comment.
        mCommentsNoData.setVisibility(View.GONE);
        mCommentsView.hideKeyboard();
        mCommentsView.setEditText(null, -1);
        // Copies the server's Comments into the adapter's CommentsFrom type, with an empty reply
        // list so the new item can take replies at once.
        CommentsFrom model = new CommentsFrom();
        model.nickname = comments.nickname;
        model.replys = new ArrayList<>();
        model.content = comments.content;
        model.headImg = comments.headImg;
        model.comId = comments.comId;
        model.userId = comments.userId;
        model.createdAt = comments.createdAt;
        model.msgSn = comments.msgSn;
        model.level = comments.level;
        // A new post-level comment goes to the top of the list; a reply goes to the top of its
        // parent's replies, and setData refreshes that one row.
        if (position < 0) {
            mAdapter.addData(0, model);
        } else {
            CommentsFrom item = mAdapter.getItem(position);
            if (item.replys != null) {
                item.replys.add(0, model);
            } else {
                // The parent may arrive with a null reply list, so one is created before adding.
                item.replys = new ArrayList<>();
                item.replys.add(model);
            }
            mAdapter.setData(position, item);
        }
    }


    @OnClick(R.id.tv_more_delete)
    public void onDeleteClick() {
        // Acts only for moderators after a long press; mIndex n > 0 selects reply n-1, so index 2
        // deletes replys.get(1), while 0 targets the comment itself.
        if (mIsTreasure && mPosition > -1) {
            CommentsFrom model = mAdapter.getItem(mPosition);

            long comId = 0;
            if (mIndex > 0 && model.replys.size() > 0) {
                CommentsFrom reply = model.replys.get(mIndex - 1);
                if (reply != null) {
                    comId = reply.comId;
                }
            } else {
                comId = model.comId;
            }
            // A missing or non-positive id gives a "comment does not exist" toast and sends
            // nothing.
            if (comId <= 0) {
                showToast("评论不存在");
                return;
            }
            loadingView(true);
            mMoreView.setVisibility(View.GONE);
            mIsMoreShow = false;
            String token = isLogin();
            if (!TextUtils.isEmpty(token)) {
                // mPosition and mIndex are passed through so deleteSucceed can remove the matching
                // row or reply.
                mPresenter.deleteComment(mPosition, mIndex, comId, token);
            }
        }
    }

    public void onItemDataLongClick(View view, int position, int index) {
        // An empty list has no item to anchor the menu to, so the long press is ignored.
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        int[] itemLocation = new int[2];
        view.getLocationOnScreen(itemLocation);
        int padding = DisplayUtil.dip2px(this, 12.0f);
        int width = DisplayUtil.dip2px(this, 53.0f);
        int height = DisplayUtil.dip2px(this, 45.0f);
        // The menu is placed two 53dp cells plus 12dp from the right edge: on a 1080-pixel window
        // where dip2px gives 159 and 36, X is 1080 - 318 - 36 = 726.
        int viewWidth = mWidthWindow - width * 2 - padding;
        mMoreView.setX(viewWidth);
        // The menu is raised two 45dp rows above the pressed view; for a reply it also rises by
        // the height of a 14-size font line.
        if (index > 0) {
            mMoreView.setY(itemLocation[1] - height * 2 - PaintUtils.getFontHeight(14.0f));
        } else {
            mMoreView.setY(itemLocation[1] - height * 2);
        }
        mMoreView.setVisibility(View.VISIBLE);
        mIsMoreShow = true;
        // Records the target for the delete and ban actions; it stays set after the menu closes,
        // until the next long press.
        mPosition = position;
        mIndex = index;
    }

    @OnClick(R.id.tv_more_banned)
    public void onBannedClick() {
        if (mIsTreasure && mPosition > -1) {
            CommentsFrom model = mAdapter.getItem(mPosition);
            long userId = 0;
            // Uses the same index rule as delete, but reads userId so the ban applies to the
            // author of the chosen comment or reply.
            if (mIndex > 0 && model.replys.size() > 0) {
                CommentsFrom reply = model.replys.get(mIndex - 1);
                if (reply != null) {
                    userId = reply.userId;
                }
            } else {
                userId = model.userId;
            }
            if (userId <= 0) {
                showToast("评论不存在");
                return;
            }

            mMoreView.setVisibility(View.GONE);
            mIsMoreShow = false;
            String token = isLogin();
            if (!TextUtils.isEmpty(token)) {
                mPresenter.bannedComment(userId, token);
            }
        }
    }


    private RewarView.RewarListener mRewarListener = new RewarView.RewarListener() {
        @Override
        public void onSendClick(long targetId, long userId, long reward) {
            // Zero or negative amounts ask the user to enter an amount; 1 is refused because the
            // minimum tip is 2; only 2 or more reach the presenter.
            if (reward <= 0) {
                showToast("请输入打赏糖果数量");
                return;
            } else if (reward < 2) {
                showToast("打赏金额不能少于2个糖果");
                return;
            }

            String token = isLogin();
            if (!TextUtils.isEmpty(token)) {
                mPresenter.sendReward(targetId, token, reward, userId);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a loading dialog that may still be showing, since the dialog is a shared
        // singleton that would outlive this activity.
        loadingView(false);
        if (mRewarView != null) {
            mRewarView.dismiss();
        }
        unRegisterLoginBroadcast();
    }


    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Login and logout both rerun loadView, which rebuilds the adapters, re-reads moderator status
     * and reloads page 1 for the new session.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            loadView();
        }

        @Override
        public void onLogoutSucceed() {
            loadView();
        }
    };

    @Override
    public void deleteSucceed(int groupPosition, int index) {
        showToast("删除成功");
        loadingView(false);
        CommentsFrom model = mAdapter.getItem(groupPosition);
        // Mirrors onDeleteClick's index rule: index n > 0 removes reply n-1 and refreshes its
        // parent row, otherwise the whole comment row is removed.
        if (index > 0 && model.replys.size() > 0) {
            CommentsFrom reply = model.replys.get(index - 1);
            if (reply != null) {
                model.replys.remove(index - 1);
                mAdapter.setData(groupPosition, model);
            }
        } else {
            mAdapter.remove(groupPosition);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests bound with this transformer stop when the activity is destroyed, so late
        // results do not reach a dead view.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

}
