/*
 * Shows one post with its paged comments. It loads the post and its comments through the
 * presenter, then renders the author, HTML text, an image grid and the praise avatars. Users can
 * comment, reply and send a coin reward. Teacher-level users can delete a comment or ban its
 * author from a floating menu placed where they long-pressed. onItemDataLongClick fills mPosition
 * and mIndex, which the delete and ban clicks then read; setPage supplies the page number used by
 * load-more, and loadStrategyView fills mModel, which the reward popup needs.
 */
package com.android.braterix.comments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.comments.CommentsView;
import com.android.braterix.view.popup.RewarView;
import com.bumptech.glide.Glide;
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
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.StrategyModel;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.wallet.WalletFrom;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements DetailContract.View {

    /**
     * ButterKnife.bind in onCreate assigns these views, so they are null before that call.
     */
    @BindView(R.id.rv_comments_list) RecyclerView mRecyclerView;
    @BindView(R.id.ll_comments_no_data) LinearLayout mCommentsNoData;
    @BindView(R.id.ll_parent_layout) KPSwitchRootLinearLayout mContentView;
    @BindView(R.id.srf_strategy_layout) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.nsv_content_view) NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_strategy_time) TextView mTime;
    @BindView(R.id.tv_strategy_content) TextView mContent;
    @BindView(R.id.tv_strategy_name) TextView mUserName;
    @BindView(R.id.iv_strategy_head_img) ImageView mHeadImg;
    @BindView(R.id.ll_strategy_img) RecyclerView mImgLayout;
    @BindView(R.id.tv_comments_count) TextView mCommCount;
    @BindView(R.id.ll_praise_content) LinearLayout mPraiseContent;
    @BindView(R.id.iv_user_reward_img) ImageView mUserHeadImg;
    @BindView(R.id.fl_more_view) FrameLayout mMoreView;
    @BindView(R.id.ll_praise_view) LinearLayout mPraiseView;

    private CommentsDetailAdapter mAdapter;
    private ImgStrategyAdapter mImgAdapter;
    private DetailContract.Presenter mPresenter;


    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private CommentsView mCommentsView;

    /**
     * mIndexSize is the page size sent with each request; pageSize is the threshold that decides
     * whether load-more stays enabled.
     */
    private int mIndexSize = 10;
    private int mPage = 1;
    /**
     * Post id read from the "id" intent extra; it is 0 when the extra is absent.
     */
    private long mSnId = 0;
    private String userToken = null;
    /**
     * Set by loadStrategyView; setWalletData does nothing while it is still null.
     */
    private StrategyModel mModel = null;
    private boolean isCommentsShow = false;
    private boolean mIsMoreShow = false;
    /**
     * True only when the current user's level passes UserInfo.isTeacher; the delete and ban clicks
     * do nothing while it is false.
     */
    private boolean mIsTreasure = false;
    /**
     * Both are -1 until the first long press. An index above 0 means reply index-1 inside the
     * comment at mPosition; otherwise it means the comment itself.
     */
    private int mPosition = -1;
    private int mIndex = -1;
    /**
     * Screen width in pixels, captured in loadView and used to place the floating menu
     * horizontally.
     */
    private int mWidthWindow = 0;
    private int pageSize = 10;

    private RewarView mRewarView;
    /**
     * Amounts below 2 are rejected with a toast: 0 triggers the first message, 1 the second, and 2
     * goes through. The token is re-read just before the request is sent.
     */
    private RewarView.RewarListener mRewarListener = new RewarView.RewarListener() {
        @Override
        public void onSendClick(long targetId, long userId, long coin) {
            if(coin <= 0){
                showToast("请输入打赏糖果数量");
                return;
            }
            if(coin < 2){
                showToast("打赏金额不能少于2个糖果");
                return;
            }
            userToken = UserInfoUtils.getUserToken();
            mPresenter.sendReward(targetId,userToken,coin,userId);
        }
    };

    /**
     * The content view must exist before ButterKnife.bind looks up views. The presenter must exist
     * before loadView, because loadView ends with loadData, which calls it. The loading dialog
     * stays up until loadingView(false) is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_activity_detail);
        mPresenter = new DetailPresenter(this);
        ButterKnife.bind(this);
        loadingView(true);
        loadView();
    }

    /**
     * Both dialogs are shared singletons, so show and cancel act on the same instance.
     */
    @Override
    public void loadingView(boolean progress) {
        if(progress){
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showLoadFailing(boolean visibility) {
        if(visibility){
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    /**
     * Opens the reward popup, passing the wallet's coin balance and the author's name and avatar
     * parsed from the post's message data. It keeps the popup so that rewardComplete and onDestroy
     * can dismiss it.
     */
    @Override
    public void setWalletData(WalletFrom value) {
        if(mModel != null){
            StrategyData data = StrategyData.getStrategyData(mModel.messages.data.toString());
            mRewarView = new RewarView(this,mModel.messages.targetId,mModel.messages.userId,
                    data.nickname,data.headImg,value.coin)
                    .setRewarListener(mRewarListener)
                    .open();
        }
    }

    /**
     * Avatars are replaced only when the list is non-empty, so a null or empty result leaves the
     * previous avatars in place; entries without a headImg are skipped.
     */
    @Override
    public void setPraise(ModelFrom<Praise> value) {
        if(value.messages != null && value.messages.size() > 0){
            mPraiseView.removeAllViews();
            for (Praise datum : value.messages) {
                if(datum.headImg != null){
                    ImageView imageView = addImageView();
                    Glide.with(this)
                            .load(ApiConfig.IMG_URL + "/" + datum.headImg)
                            .placeholder(R.mipmap.grey_circle)
                            .centerCrop()
                            .transform(new GlideCircleTransform(this))
                            .into(imageView);
                    mPraiseView.addView(imageView);
                }
            }
        }
    }

    /**
     * Builds a 25dp square ImageView for one praise avatar; the caller adds it to mPraiseView.
     */
    private ImageView addImageView(){
        int size = DisplayUtil.dip2px(this,25);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType( ImageView.ScaleType.FIT_XY ) ;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,size);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so the field never becomes
        // null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mWidthWindow = getWindowManager().getDefaultDisplay().getWidth();
        mSnId = getIntent().getLongExtra("id",0);

        userToken = UserInfoUtils.getUserToken();
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // With auto-measure on and nested scrolling off, the list takes its full height and
        // scrolls with the enclosing NestedScrollView rather than by itself.
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CommentsDetailAdapter(this,new ArrayList<>());
        // Tapping a row first closes any open floating menu, then opens the input aimed at that
        // row.
        mAdapter.setOnItemClickListener(new CommentsDetailAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(int position) {
                if(mIsMoreShow){
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                onCommentsClick(position);
            }

            @Override
            public void onItemMoreClick(int position) {
                // Opens ReplyActivity with the tapped comment's comId as the "id" extra; nothing
                // happens if the adapter has no item there.
                CommentsFrom from = mAdapter.getItem(position);
                if(from != null){
                    Intent intent = new Intent(DetailActivity.this,ReplyActivity.class);
                    intent.putExtra("id",from.comId);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClickListener(View v, int position, int index) {
                onItemDataLongClick(v,position,index);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always requests page 1 and load-more requests mPage+1; mPage itself
                // changes only through setPage.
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
            public void onSend(String content, String replyName, long replySn, int position) {

                // A negative position posts a top-level comment with parent id 0. Otherwise it
                // replies to the comment at that position using its comId. The position is passed
                // along so that commentSuccess can place the result.
                if(position < 0){
                    mPresenter.addComment(content,mSnId,userToken,0,-1);
                } else {
                    CommentsFrom data = mAdapter.getItem(position);
                    if(data != null){
                        mPresenter.addComment(content,mSnId,userToken,data.comId,position);
                    }
                }

            }
        });

        // Any scroll closes the floating menu and hides the keyboard, since the menu's screen
        // position would otherwise no longer match its row.
        mNestedScrollView.setOnScrollChangeListener(new  NestedScrollView.OnScrollChangeListener(){

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(mIsMoreShow){
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                mCommentsView.hideKeyboard();
            }
        });

        // Starts with no data; loadStrategyView supplies the image list.
        mImgAdapter = new ImgStrategyAdapter(this,null);
        mImgLayout.setAdapter(mImgAdapter);

        // Must be ready before loadStrategyView runs Html.fromHtml, which uses it to resolve
        // images in the HTML.
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        loadData(1);
    }

    private void loadData(int page){
        // Uses the token captured in loadView, not a fresh one.
        mPresenter.getData(mSnId,page,mIndexSize,userToken);
    }

    @Override
    public void loadStrategyView(final StrategyModel model) {
        // A null model is ignored and leaves the screen unchanged.
        if(model != null){
            mModel = model;
            User user = UserInfoUtils.getUser();
            if(user != null && UserInfo.isTeacher(user.level)){
                mAdapter.setTreasure(true);
                mIsTreasure = true;
            } else {
                mAdapter.setTreasure(false);
                mIsTreasure = false;
            }

            // Author, content and time come from parsing the string form of messages.data.
            final StrategyData data = StrategyData.getStrategyData(model.messages.data.toString());
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + data.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this))
                    .into(mHeadImg);

            // The same author avatar also goes into the reward area.
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + data.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this))
                    .into(mUserHeadImg);

            mUserName.setText(data.nickname);
            mCommCount.setText("评"+ model.totalCount);
            MessageView.Content content = MessageView.regularStrategy(data.content);
            String htmlContent = content.content;
            // Only spaces are stripped for this test, so content made only of spaces, such as "
            // ", hides the text view.
            boolean isContent = htmlContent.replaceAll(" ","").length() > 0;
            if(isContent){
                Spanned spanned = Html.fromHtml(htmlContent, imageGetter, null);
                mContent.setText(spanned);
                mContent.setVisibility(View.VISIBLE);
            } else {
                mContent.setVisibility(View.GONE);
            }
            if(content.list != null && content.list.size() > 0){
                mImgLayout.setVisibility(View.VISIBLE);
                // A single image gets one column, and two or more get three; for example, 2 images
                // are laid out in a 3-column grid.
                int spanCount = content.list.size();
                if(content.list.size() >= 2){
                    spanCount = 3;
                }
                GridLayoutManager imgLayoutManager = new GridLayoutManager(this,spanCount);
                imgLayoutManager.setAutoMeasureEnabled(true);
                imgLayoutManager.setSmoothScrollbarEnabled(true);
                mImgLayout.setHasFixedSize(true);
                mImgLayout.setNestedScrollingEnabled(false);
                mImgLayout.setLayoutManager(imgLayoutManager);
                mImgAdapter.setNewData(content.list);
                // The click listener is re-registered on each load, so it always captures the
                // current content.list.
                mImgAdapter.setOnItemClickListener(new ImgStrategyAdapter.OnItemViewClickListener() {
                    @Override
                    public void onItemClick(ImageView imageView, String data, int position) {

                        ArrayList<ImgViewInfo> infoList = new ArrayList<>();
                        // The clicked image's on-screen bounds are applied to every entry, so the
                        // preview animates from that one image whatever page it opens on.
                        Rect bounds = new Rect();
                        imageView.getGlobalVisibleRect(bounds);
                        if(content.list != null && content.list.size() > 0){
                            for(int i = 0; i < content.list.size(); i++){
                                String url = MessageView.regularImgUrl(content.list.get(i));
                                ImgViewInfo info = new ImgViewInfo(url);
                                info.setBounds(bounds);
                                infoList.add(info);
                            }

                            // The preview opens at the tapped image's position, with swiping and
                            // drag-to-close turned off.
                            GPreviewBuilder.from(DetailActivity.this)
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
            mTime.setText(DateTimeUtils.getTimeData(data.createdAt,"yyyy-MM-dd HH:mm"));

            // This fills the first page of comments. Load-more is enabled only when a full page
            // arrived: 7 comments disable it, 10 enable it. With no comments, the empty view shows
            // instead.
            if(model.comments != null && model.comments.size() > 0){
                mAdapter.setNewData(model.comments);
                if(model.comments.size() < pageSize){
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                mCommentsNoData.setVisibility(View.GONE);
            } else {
                mCommentsNoData.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @OnClick(R.id.tv_reward_done)
    public void onRewardClick(){
        // A local token, read fresh, shadows the field for this request.
        String userToken = UserInfoUtils.getUserToken();
        mPresenter.getWalletData(userToken);
    }

    @OnClick(R.id.iv_back_left)
    public void onBackClick(){
        // Hides the keyboard before closing so it does not stay open over the previous screen.
        mCommentsView.hideKeyboard();
        finish();
    }

    @Override
    public void collectionSuccess(boolean isCollection) {

    }

    @Override
    public void finishRefresh(boolean isSuccess, int dataSize) {
        // Passes the result and data size to the refresh manager, which ends the header animation.
        mSmartRefreshManager.finishRefresh(isSuccess,dataSize);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void addItemData(StrategyModel model) {
        ArrayList<CommentsFrom> data = model.comments;
        if(data != null) {
            if(data.size() >= pageSize && (mPage * pageSize < model.totalCount)){
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the list, or shows the empty view when there is no data; any later page
        // is appended.
        if(mPage == 1){
            if(data == null || data.size() <= 0){
                mCommentsNoData.setVisibility(View.VISIBLE);
            } else {
                mAdapter.setNewData(data);
                mCommentsNoData.setVisibility(View.GONE);
            }
        } else {
            mAdapter.addData(data);
            mCommentsNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Built in loadView and reused for every Html.fromHtml call.
     */
    private Html.ImageGetter imageGetter;

    @Override
    public void setPage(int page) {
        mPage = page;
    }

    @Override
    public void showToast(String value) {
        ToastUtils.getInstance().showToast(this,value, Gravity.CENTER);
    }

    /**
     * Opens the keyboard and hands the tapped position to the input view.
     */
    public void onCommentsClick(int position){
        mCommentsView.showKeyboard();
        mCommentsView.setEditText(null,position);
    }

    /**
     * The popup is dismissed only if it was opened; the success toast shows either way.
     */
    @Override
    public void rewardComplete() {
        if(mRewarView != null){
            mRewarView.dismiss();
        }
        showToast("打赏成功");
    }

    @Override
    public void commentSuccess(Comments value, int position) {
        mCommentsNoData.setVisibility(View.GONE);
        mCommentsView.hideKeyboard();
        mCommentsView.setEditText(null,-1);

        CommentsFrom from = new CommentsFrom();
        from.nickname = value.nickname;
        from.replys = new ArrayList<>();
        from.content = value.content;
        from.headImg = value.headImg;
        from.comId = value.comId;
        from.userId = value.userId;
        from.createdAt = value.createdAt;
        from.msgSn = value.msgSn;
        from.level = value.level;
        if(position < 0){
            mAdapter.addData(0,from);
        } else {
            CommentsFrom data = mAdapter.getItem(position);
            if(data.replys != null){
                data.replys.add(0,from);
            } else {
                data.replys = new ArrayList<>();
                data.replys.add(from);
            }
            mAdapter.setData(position,data);
        }
    }

    @OnClick(R.id.tv_delete_no)
    public void onDeleteClick(){
        // Acts only for teacher-level users after a long press has set mPosition.
        if(mIsTreasure){
            if(mPosition > -1){
                CommentsFrom from = mAdapter.getItem(mPosition);
                long commId = 0;
                // With mIndex 2, the reply at replys index 1 is targeted; an mIndex of 0 or below
                // targets the comment itself.
                if(mIndex > 0 && from.replys.size() > 0){
                    CommentsFrom reply = from.replys.get(mIndex - 1);
                    if(reply != null){
                        commId = reply.comId;
                    }
                } else {
                    commId = from.comId;
                }

                // An id of 0 or less means nothing was resolved, so a toast is shown and no
                // request is sent.
                if(commId <= 0){
                    showToast("评论不存在");
                    return;
                }
                // The loading dialog is shown before the request; deleteSucceed hides it.
                loadingView(true);
                mMoreView.setVisibility(View.GONE);
                mIsMoreShow = false;
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.deleteComment(mPosition,mIndex,commId,userToken);
            }
        }
    }

    /**
     * Places the floating menu and records which row and reply it acts on. x is the screen width
     * minus two 53dp buttons and a 12dp margin; for example, at 1080px wide and density 3, that is
     * 1080-318-36=726. y is 90dp above the pressed view, and a reply also subtracts the height of
     * a size-14 font.
     */
    public void onItemDataLongClick(View view,int position,int index){

        // An empty list has no row to act on, so the menu is not shown.
        if(mAdapter.getItemCount() <= 0){
            return;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int margin = DisplayUtil.dip2px(this,12);
        int w = DisplayUtil.dip2px(this,53);
        int h = DisplayUtil.dip2px(this,45);
        int edWidth = mWidthWindow - w * 2-  margin;
        mMoreView.setX(edWidth);
        if(index > 0){
            mMoreView.setY(location[1] - (h * 2) - PaintUtils.getFontHeight(14));
        } else {
            mMoreView.setY(location[1] - (h * 2) );
        }
        mMoreView.setVisibility(View.VISIBLE);
        mIsMoreShow = true;
        mPosition = position;
        mIndex = index;
    }

    @Override
    public void deleteSucceed(int position, int index) {
        showToast("删除成功");
        loadingView(false);
        CommentsFrom from = mAdapter.getItem(position);
        if(index > 0 && from.replys.size() > 0){
            CommentsFrom reply = from.replys.get(index - 1);
            if(reply != null){
                from.replys.remove(index - 1);
                mAdapter.setData(position,from);
            }
        } else {
            mAdapter.remove(position);
        }
    }

    @OnClick(R.id.tv_banned)
    public void onBannedClick(){
        // Mirrors the delete flow but resolves a userId instead of a comment id and shows no
        // loading dialog.
        if(mIsTreasure){
            if(mPosition > -1){
                CommentsFrom from = mAdapter.getItem(mPosition);
                long userId = 0;
                if(mIndex > 0 && from.replys.size() > 0){
                    CommentsFrom reply = from.replys.get(mIndex - 1);
                    if(reply != null){
                        userId = reply.userId;
                    }
                } else {
                    userId = from.userId;
                }
                if(userId <= 0){
                    showToast("评论不存在");
                    return;
                }
                mMoreView.setVisibility(View.GONE);
                mIsMoreShow = false;
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.bannedComment(userId,userToken);
            }
        }
    }


    @Override
    public void praiseSuccess(boolean isPraise) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingView(false);
        if(mRewarView != null){
            mRewarView.dismiss();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
