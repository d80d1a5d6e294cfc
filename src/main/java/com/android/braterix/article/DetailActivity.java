/*
 * Shows one article. onCreate reads the id and header title, creates the presenter and calls
 * loadView(), which sets up the comment list and comment bar and requests the article. Results
 * arrive through the View methods: loadView(ArticleDetail) fills the header, flags, comments and
 * HTML body, and the success callbacks update both mModel and the buttons. mModel is shared state:
 * the share, follow and reward actions do nothing until it holds an article, and follow reads its
 * isAttention to choose between follow and unfollow. Comment, praise and collect requests go out
 * only with a non-empty token from isLogin.
 */
package com.android.braterix.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.videos.VideoCommentAdapter;
import com.android.braterix.reward.RewardActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.comments.ArticleCommentsView;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.WebViewUtils;
import com.braterix.baselibrary.webview.SafeWebChromeClient;
import com.braterix.baselibrary.webview.SafeWebViewClient;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.article.ArticleDetail;
import com.braterix.library.model.article.Articles;
import com.braterix.library.model.cjg.Comment;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 文章详情: the title, the author with follow, the body in a WebView and the comments below it,
 * with the comment bar (comment and reply, praise, share) and the reward button. The intent
 * carries the article's "id" and the header's "title".
 */
public class DetailActivity extends BaseActivity implements DetailContract.View {

    @BindView(R.id.view_status_bar)
    View mHeadView;
    @BindView(R.id.tv_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_article_title)
    TextView mArticleTitle;
    @BindView(R.id.tv_time_name)
    TextView mTimeName;
    @BindView(R.id.wv_article_view)
    LollipopFixedWebView mWebView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.pb_webview_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_head_img_but)
    ImageView mUserHeadImg;
    @BindView(R.id.tv_attention_but)
    TextView mAttentionBut;

    /**
     * Assigned directly in onCreate; setPresenter can also replace it but rejects null.
     */
    private DetailContract.Presenter mPresenter;
    private ArticleCommentsView mCommentsView;
    private VideoCommentAdapter mAdapter;
    private SharePopupView mShareView;
    /**
     * Null until the first load that carries an article. The success callbacks keep its int flags
     * in step with the buttons.
     */
    private ArticleDetail mModel;

    /**
     * 0 when the intent carries no id. It is sent with every request and used in the share link.
     */
    private long mArticleId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity_detail);
        ButterKnife.bind(this);
        setStatusBarViewHeight(mHeadView);

        mArticleId = getIntent().getLongExtra("id", 0);
        mHeadTitle.setText(getIntent().getStringExtra("title"));
        mPresenter = new DetailPresenter(this);
        loadView();
    }

    @Override
    public void loadView() {
        RecyclerView recyclerView = findViewById(R.id.rv_comment_list);
        // Nested scrolling is off so the comment list moves with the page instead of scrolling by
        // itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new VideoCommentAdapter(this, new ArrayList<Comment>(), 1);
        mAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Comment comment, int position) {
                // A tap on a comment turns the bar into a reply to it.
                mCommentsView.showKeyboard();
                // The reply label, the commented user's name, the comment id and the list position
                // are handed to the bar.
                mCommentsView.setEditText("[回复]" + comment.nickname + ":", comment.nickname, comment.commentId, position);
            }

            @Override
            public void onLongClickListener(Comment comment, View view, int position, int index) {
            }

            @Override
            public void onSelectReplyClick(Comment comment, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The bar is built around the layout's EditText and reports its actions through the
        // listener set below.
        mCommentsView = new ArticleCommentsView(this, (EditText) findViewById(R.id.et_content_view), 1);
        mCommentsView.setOnSendContentClickListener(new ArticleCommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String replyName, long replySn, int index) {
                // An empty token from isLogin sends nothing; the same check guards praise and
                // collect.
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    // Sends an article comment with the reply target the bar passes as replySn;
                    // the remaining arguments are fixed to 0 or null.
                    mPresenter.addComment(CommonType.ARTICLE_COMMENT.getType(), mArticleId, replySn, content, null, token, 0, null);
                }
            }

            @Override
            public void onPraise(boolean isPraise) {
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    mPresenter.onPraise(isPraise, mArticleId, token);
                }
            }

            @Override
            public void onShare() {
                // Share waits for a loaded article, whose title and summary fill the popup; the
                // link is built from mArticleId. The popup is kept so onDestroy can dismiss it.
                if (mModel != null && mModel.article != null) {
                    mShareView = new SharePopupView(DetailActivity.this)
                            .setTitle(mModel.article.title)
                            .setContent(mModel.article.summary)
                            .setUrl("https://m.articles.example/#/article/" + mArticleId)
                            .open();
                }
            }

            @Override
            public void onCollect(boolean isCollect) {
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    mPresenter.onCollection(isCollect, mArticleId, token);
                }
            }
        });

        // The loading dialog is shown before the fetch; loadingView(false) cancels it.
        loadingView(true);
        // The stored token is passed as it is, without the isLogin check the actions use.
        mPresenter.getData(mArticleId, UserInfoUtils.getUserToken());
    }

    @Override
    public void loadView(ArticleDetail articleDetail) {
        // A response without an article leaves both the screen and mModel unchanged.
        if (articleDetail == null || articleDetail.article == null) {
            return;
        }
        mModel = articleDetail;
        Articles article = articleDetail.article;

        mArticleTitle.setText(article.title);
        mUserName.setText(article.nickname);
        mTimeName.setText(DateTimeUtils.getArticleStandardDate(article.createdAt));
        // Both avatar views load this same URL, built from IMG_URL and the head image path,
        // cropped to a circle.
        String headUrl = ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(article.headImg);
        Glide.with(this).load(headUrl).placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(this)).into(mUserHead);
        Glide.with(this).load(headUrl).placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(this)).into(mUserHeadImg);
        // The flags are ints; any value above 0 counts as set.
        setAttention(articleDetail.isAttention > 0);
        mCommentsView.setPraiseStatus(articleDetail.isPraise > 0);
        mCommentsView.setCollectStatus(articleDetail.isCollect > 0);
        // Every load starts with an empty comment bar, so a sent comment leaves it.
        mCommentsView.setEditText(null, -1);
        mCommentsView.hideKeyboard();

        // Replaces the adapter's list with the loaded comments.
        mAdapter.setNewData(articleDetail.comments);
        loadContent(article.content);
    }

    /**
     * The body is HTML; its relative image paths are resolved against IMG_URL.
     */
    private void loadContent(String content) {
        SafeWebChromeClient chromeClient = new SafeWebChromeClient(new SafeWebChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                mProgressBar.setProgress(progress);
                // The bar stays visible below 100 and hides at 100 or on a load error.
                mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadingError(WebView webView, String title) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        WebViewUtils.setSettings(mWebView, getCacheDir().getAbsolutePath(), new SafeWebViewClient(), chromeClient);
        mWebView.setVerticalScrollBarEnabled(false);
        // A null body loads as an empty page.
        mWebView.loadDataWithBaseURL(ApiConfig.IMG_URL + "/", content == null ? "" : content, "text/html", "UTF-8", null);
    }

    private void setAttention(boolean attention) {
        mAttentionBut.setText(attention ? "已关注" : "+ 关注");
    }

    @Override
    public void loadingView(boolean loading) {
        if (loading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (msg == null || msg.isEmpty()) return;
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void attentionSuccessful(boolean attention) {
        // Updating mModel.isAttention makes the next tap on the follow button send the opposite
        // request.
        if (mModel != null) {
            mModel.isAttention = attention ? 1 : 0;
        }
        setAttention(attention);
        showToast(attention ? "关注成功" : "取消关注成功");
    }

    @Override
    public void praiseSuccess(boolean praise) {
        if (mModel != null) {
            // Keeps mModel's flag in step with the bar's praise state; collectionSuccess does the
            // same for collect.
            mModel.isPraise = praise ? 1 : 0;
        }
        mCommentsView.setPraiseStatus(praise);
        showToast(praise ? "点赞成功" : "取消点赞成功");
    }

    @Override
    public void collectionSuccess(boolean collection) {
        if (mModel != null) {
            mModel.isCollect = collection ? 1 : 0;
        }
        mCommentsView.setCollectStatus(collection);
        showToast(collection ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Work bound with this transformer ends when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.tv_attention_but)
    public void onAttentionClick() {
        if (mModel == null || mModel.article == null) {
            return;
        }
        String token = isLogin();
        if (!TextUtils.isEmpty(token)) {
            // isAttention of 0 or below sends a follow (true) and above 0 an unfollow (false),
            // both for the author's userId.
            mPresenter.attention(mModel.isAttention <= 0, mModel.article.userId, token);
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.ll_praise_view)
    public void onRewardClick() {
        if (mModel == null || mModel.article == null) {
            return;
        }
        Articles article = mModel.article;
        // RewardActivity gets the author, the article id with the article item type, and the title
        // as the content.
        Intent intent = new Intent(this, RewardActivity.class);
        intent.putExtra("user_id", article.userId);
        intent.putExtra("item_id", article.articleId);
        intent.putExtra("item_type", CommonType.ARTICLE.getType());
        intent.putExtra("user_name", article.nickname);
        intent.putExtra("head_img", article.headImg);
        intent.putExtra("created_at", article.createdAt);
        intent.putExtra("content", article.title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared loading dialog in case a request is still pending, so it does not
        // outlive the screen.
        loadingView(false);
        if (mWebView != null) {
            // The WebView is destroyed and the field cleared, so nothing uses it afterwards.
            WebViewUtils.destroy(mWebView);
            mWebView = null;
        }
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
    }
}
