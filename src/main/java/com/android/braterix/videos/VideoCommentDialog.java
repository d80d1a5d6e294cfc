/*
 * Shows one comment and its replies in a dialog anchored to the bottom of the screen, and lets a
 * logged-in user post a reply. newInstance copies the parent comment's fields into the arguments.
 * onCreateView reads them back, creates the presenter and calls loadView, which fills the header,
 * sets up the list and requests page 1. The presenter answers through the View callbacks:
 * addCommentData replaces or appends a page and turns load-more on or off, and addSucceed puts a
 * new reply at the top. Paging uses the page number in mPage together with the commentId of the
 * last loaded reply as a cursor.
 */
package com.android.braterix.videos;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.adapter.videos.VideoCommentAdapter;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.videos.VideoDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentDialog extends RxDialogFragment implements VideoDetailContract.View {

    /**
     * 评论列表布局
     */
    @BindView(R.id.rv_comment_list)
    RecyclerView mRecyclerView;

    /**
     * 评论信息布局
     */
    @BindView(R.id.et_com_content)
    EditText mEditText;

    /**
     * 评论上啦布局，刷新数据
     */
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * 评论数量
     */
    @BindView(R.id.tv_com_count)
    TextView mComCount;

    /**
     * 用于创建部分布局数据
     */
    private View mView;

    /**
     * 评论列表适配器
     */
    private VideoCommentAdapter mAdapter;

    /**
     * 数据内容显示高度，不设置则高度自适应
     */
    private int mHeadHeight = 0;

    /**
     * 评论评论id
     */
    private long mCommentId = 0;

    /**
     * 评论发布时间
     */
    private int mCreatedAt = 0;

    /**
     * 评论发布者
     */
    private String mNickname;

    /**
     * 评论发布者头像
     */
    private String mHeadImg;

    /**
     * 评论内容
     */
    private String mContent;

    /**
     * 评论回复数量
     */
    private int mReplyCount = 0;



    /**
     * These header views show the parent comment and are filled once by loadView from the
     * arguments.
     */
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_content)
    TextView mContentView;
    @BindView(R.id.tv_time)
    TextView mTimeView;

    /**
     * 影片id
     */
    private long mTargetId = 0;

    /**
     * Created in onCreateView and replaceable through setPresenter; every fetch and post goes
     * through it.
     */
    private VideoDetailContract.Presenter mPresenter;

    /**
     * 页数
     */
    private int mPage = 1;

    /**
     * 页面大小
     */
    private int mPageSize = 10;

    /**
     * Wraps mSmartRefreshLayout and forwards pull-to-refresh and load-more events to getData.
     */
    private SmartRefreshManager mSmartRefreshManager;


    /**
     * Resolves images in the comment HTML against R.mipmap resources; loadView builds it before
     * Html.fromHtml uses it.
     */
    private Html.ImageGetter imageGetter;


    /**
     * Stores the comment as primitive arguments instead of the object, so onCreateView rebuilds
     * all of its state from the Bundle.
     */
    public static VideoCommentDialog newInstance(int height, Comment comment){
        Bundle args = new Bundle();
        VideoCommentDialog fragment = new VideoCommentDialog();
        args.putInt("height", height);
        args.putLong("item_id", comment.itemId);

        args.putLong("comment_id", comment.commentId);
        args.putString("nickname", comment.nickname);
        args.putString("head_img", comment.headImg);
        args.putString("content", comment.content);
        args.putInt("created_at", comment.createdAt);

        // replyCount arrives as a string: null or empty becomes 0, otherwise it is parsed, so "12"
        // gives 12. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(comment.replyCount)){
            args.putInt("reply_count", 0);
        }else{
            args.putInt("reply_count", Integer.valueOf(comment.replyCount));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a bottom-dialog style with no title bar; setStyle has effect only before the dialog
        // is created, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.VideoCommentBottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.video_dialog_comment, container, false);
        ButterKnife.bind(this, mView);
        // The presenter exists before loadView runs, because loadView ends by requesting data
        // through it.
        mPresenter = new VideoDetailPresenter(this);

        // Defaults match newInstance; a missing height stays 0, which onStart treats as wrap
        // content.
        mHeadHeight = getArguments().getInt("height", 0);
        mCommentId = getArguments().getLong("comment_id", 0);
        mNickname = getArguments().getString("nickname");
        mHeadImg = getArguments().getString("head_img");
        mContent = getArguments().getString("content");
        mCreatedAt = getArguments().getInt("created_at", 0);
        mReplyCount = getArguments().getInt("reply_count", 0);
        mTargetId = getArguments().getLong("item_id", 0);

        loadView();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog has been created, so getDialog() and its window are
        // available here.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.dimAmount=0.0f;//背景不变暗
        lp.gravity = Gravity.BOTTOM;//设置布局在底部
        // FLAG_DIM_BEHIND stays set, but with dimAmount at 0 the background is not darkened.
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);

        // A positive height from the arguments fixes the dialog height (800 gives 800 pixels),
        // while 0 or less gives WRAP_CONTENT; the width always matches the parent.
        int height = mHeadHeight <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : mHeadHeight;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void setPresenter(VideoDetailContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        imageGetter = HtmlUtils.createImageGetter(mView.getContext(), R.mipmap.class);

        // The avatar URL is ApiConfig.IMG_URL plus a slash plus the path from ImageUrlUtils,
        // cropped into a circle, with the placeholder shown while loading.
        Glide.with(mView.getContext())
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(mHeadImg))
                .placeholder(R.mipmap.myv) //占位符
                .centerCrop() //居中裁剪
                .transform(new GlideCircleTransform(mView.getContext()))
                .into(mUserHead);
        mUserName.setText(mNickname);
        // The pattern matches img tags whose src path contains /emot/qq/, a number and a jpg, gif,
        // png or jpeg extension; MessageView processes these with the ImgEmot tag before
        // Html.fromHtml renders the result.
        String content = MessageView.regularToString(mContent,
                "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
                "ImgEmot");
        content = MessageView.cleanHtml(content, "ImgEmot");

        Spanned spanned = Html.fromHtml(content, imageGetter, null);
        mContentView.setText(spanned);
        // The int createdAt is passed to the formatter as a string, with a month-day hour:minute
        // pattern.
        mTimeView.setText(DateTimeUtils.getStandard(String.valueOf(mCreatedAt), "MM-dd  HH:mm"));
        mComCount.setText(mReplyCount + "条回复");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);//平滑滚动条
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to
        // its parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and addCommentData then replaces the list.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one loaded: with mPage at 2 it
                // requests page 3. mPage advances only when that page's data arrives.
                getData(mPage + 1);
            }
        });

        mAdapter = new VideoCommentAdapter(mView.getContext(), new ArrayList<Comment>(), 0);
        mRecyclerView.setAdapter(mAdapter);
        getData(1);
    }

    private void getData(int page){
        // The cursor is the commentId of the last item in the adapter, or 0 when it is empty. Page
        // 1 always sends 0.
        long commentId = 0;
        if(mAdapter != null && page > 1){
            List<Comment> dataList = mAdapter.getData();
            if(dataList != null && dataList.size() > 0){
                Comment comment = dataList.get(dataList.size() - 1);
                if (comment != null) {
                    commentId = comment.commentId;
                }
            }
        }
        // For example, on page 3 when the last reply in the adapter has commentId 501, this
        // requests replies with cursor 501, page 3 and size 10.
        mPresenter.getChildrenComments(mCommentId, commentId, page, mPageSize);
    }
    @Override
    public void praiseSucceed(boolean tag) {

    }

    @Override
    public void collectSucceed(boolean result) {

    }

    @Override
    public void finishLoadMore(boolean result) {
        // Stops the load-more animation with the given outcome through SmartRefreshManager.
        mSmartRefreshManager.finishLoadMore(result);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void addCommentData(ArrayList<Comment> dataList, int page) {
        // The indicator for the request is stopped first, even when dataList is null; -1 is passed
        // to finishRefresh as the data count.
        if(page == 1){
            finishRefresh(true, -1);
        }else{
            finishLoadMore(true);
        }
        if (dataList == null) {
            return;
        }
        // mPage changes only for a non-null result, so a failed load-more is retried with the same
        // page number.
        mPage = page;

        if (dataList != null) {
            // A page-1 result replaces the existing items; later pages are appended.
            if (page == 1 && mAdapter.getData() != null) {
                // Clearing and notifying before the new page is added means a refresh never
                // duplicates rows.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.addData(dataList);
        }

        // A full page leaves load-more on: with mPageSize at 10, a result of 10 keeps it enabled,
        // while a result of 7 turns it off.
        if (dataList != null && dataList.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else{
            mSmartRefreshLayout.setEnableLoadMore(false);
        }


    }

    @Override
    public void finishRefresh(boolean result, int dataCount) {
        mSmartRefreshManager.finishRefresh(result, dataCount);
    }

    @Override
    public void setData(VideoDetail videoDetail) {

    }

    @Override
    public void addSucceed(int position, Comment comment) {
        // The posted reply is inserted at the top and the count goes up locally with no refetch;
        // the input is cleared only on this success path.
        mAdapter.addData(0, comment);
        mReplyCount++;
        mComCount.setText(mReplyCount + "条回复");
        mEditText.setText("");
    }

    /**
     * 判断用户是否登录
     */
    private String isLogin(){
        // With no stored token, opens the login screen and returns null, which onSendClick treats
        // as a signal to stop.
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null || userToken.isEmpty()) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            startActivity(intent);
            return null;
        }
        return userToken;
    }

    @OnClick(R.id.iv_close_but)
    public void onCloseClick(){
        dismiss();
    }

    @OnClick(R.id.tv_send_but)
    public void onSendClick(){
        String userToken = isLogin();
        // TextUtils.isEmpty handles the null that isLogin returns.
        if(TextUtils.isEmpty(userToken)){
            return;
        }
        if(mPresenter != null){

            String content = mEditText.getText().toString();
            // Only an empty string is rejected; text made only of whitespace is still sent.
            if(TextUtils.isEmpty(content)){
                showToast("评论内容不能为空");
                return;
            }
            // -1 is passed as the position, with the item_id from the arguments as the target and
            // the id of the header comment as the parent.
            mPresenter.addComment(-1, mTargetId, content, mCommentId, userToken);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer end when the fragment's view is destroyed, not
        // when the fragment itself is.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
