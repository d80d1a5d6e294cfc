/*
 * Shows one book's detail page. It reads the book id from the launching intent, asks the presenter
 * for the book header and its first comments, and pages further comments into a list inside a
 * pull-to-refresh layout. The presenter answers through the two setData overloads and the succeed
 * callbacks, which update mBookModel (the last loaded detail) and the on-screen state. The praise,
 * collect, pay and share buttons act only once mBookModel is set. Each praise or collect request
 * sends the opposite of the stored flag, so every success callback must write the new flag back.
 * Presenter requests end when this activity is destroyed.
 */
package com.android.braterix.books;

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

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.books.BookCommentAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.books.BookDetail;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 书
 */
public class BookPayActivity extends BaseActivity implements BookPayContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_cover_img)
    ImageView mCoverImg;
    @BindView(R.id.tv_book_title)
    TextView mBookTitle;
    @BindView(R.id.tv_book_author)
    TextView mBookAuthor;
    @BindView(R.id.tv_introduce)
    TextView mBookIntroduce;
    @BindView(R.id.iv_praise_but)
    ImageView mPraiseBut;
    @BindView(R.id.iv_collect_but)
    ImageView mCollectBut;
    @BindView(R.id.tv_pay_but)
    TextView mPayBut;
    @BindView(R.id.tv_complimentary)
    TextView mComplimentaryBut;

    /**
     * Holds the comment list; its last item supplies the cursor for the next page request.
     */
    private BookCommentAdapter mAdapter;
    private BookPayContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Last comment page applied to the list; reset to 1 on a full load and advanced only when a
     * later page actually arrives.
     */
    private int mPage = 1;
    /**
     * Page size sent with comment requests and also used to decide whether more pages may exist.
     */
    private int mPageSize = 10;
    /**
     * Book id from the intent extra "book_id"; 0 when the extra is missing.
     */
    private long mBookId = 0;
    private boolean mIsPraise = false;
    private boolean mIsCollect = false;
    /**
     * Last detail that contained a book; null until the first such load, which keeps the button
     * handlers inert.
     */
    private BookDetail mBookModel = null;
    private SharePopupView mShareView;
    /**
     * Toasts the outcome of a share; the start event needs no feedback.
     */
    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccessful() {
            showToast("分享成功");
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_activity_pay);
        // Views must be bound before loadView touches the list and the refresh layout.
        ButterKnife.bind(this);
        mBookId = getIntent().getLongExtra("book_id", 0);
        // The presenter's constructor already calls setPresenter with itself, so both assignments
        // hold the same object; it must exist before loadView, whose getData(1) calls it.
        mPresenter = new BookPayPresenter(this);
        // The presenter closes this dialog when the first detail request succeeds or fails.
        loadingView(true);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setPresenter(BookPayContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        //绑定刷新/加载更多
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole detail, which also replaces the comment list.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one applied; mPage moves only when
                // that page arrives, so a failed load retries the same number.
                getData(mPage + 1);
            }
        });
        mAdapter = new BookCommentAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        getData(1);
    }

    /**
     * 获取数据
     *
     * @param page
     */
    private void getData(int page) {
        // Page 1 fetches the detail with the user's token, so the praise, collect and purchase
        // flags come back; later pages fetch comments only.
        if (page == 1) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(mBookId, token);
        } else {
            // The id of the last listed comment is sent as a cursor, or 0 when the list is empty
            // or its last entry is null. Example: ten comments listed, the last with commentId 57,
            // and mPage 1 give getCommentData(mBookId, 57, 2, 10).
            long cid = 0;
            List<Comment> list = mAdapter.getData();
            if (list != null && list.size() > 0) {
                Comment comment = list.get(list.size() - 1);
                if (comment != null) {
                    cid = comment.commentId;
                }
            }
            mPresenter.getCommentData(mBookId, cid, page, mPageSize);
        }
    }

    /**
     * 结束刷新
     *
     * @param success
     * @param dataCount
     */
    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }

    @Override
    public void setData(BookDetail bookDetail) {
        // The refresh indicator is stopped first, so it ends even when the response carries no
        // data.
        finishRefresh(true, -1);
        if (bookDetail == null) return;

        // Header, flags and buttons change only when the detail contains a book; otherwise
        // mBookModel keeps its previous value.
        if (bookDetail.book != null) {
            mBookModel = bookDetail;

            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + bookDetail.book.coverImg)
                    .placeholder(R.mipmap.stance_bg)
                    .into(mCoverImg);

            mBookAuthor.setText("编辑：" + bookDetail.book.nickname);
            mBookTitle.setText(bookDetail.book.title);
            mTitle.setText(bookDetail.book.title);
            mBookIntroduce.setText(bookDetail.book.summary);
            // The flags arrive as numbers; any positive value counts as set.
            mIsPraise = bookDetail.isPraise > 0;
            mIsCollect = bookDetail.isCollect > 0;
            if (bookDetail.isPraise > 0) {
                mPraiseBut.setImageResource(R.mipmap.b_d_praise_h);
            } else {
                mPraiseBut.setImageResource(R.mipmap.b_d_praise);
            }
            if (bookDetail.isCollect > 0) {
                mCollectBut.setImageResource(R.mipmap.b_d_collect_h);
            } else {
                mCollectBut.setImageResource(R.mipmap.b_d_collect);
            }

            // A priced book that is not yet bought shows the buy label; every other case shows the
            // read label. The complimentary button is hidden in both cases.
            if (bookDetail.book.price > 0 && !bookDetail.isBuy) {
                mPayBut.setText("立即购买");
                mComplimentaryBut.setVisibility(View.GONE);
            } else {
                mPayBut.setText("立即阅读");
                mComplimentaryBut.setVisibility(View.GONE);
            }
        }
        // A full load restarts paging; the list is replaced only when comments are present, so an
        // empty result leaves the earlier comments listed.
        mPage = 1;
        if (bookDetail.comments != null && bookDetail.comments.size() > 0) {
            mAdapter.setNewData(bookDetail.comments);
        }
        //是否显示加载更多
        if (bookDetail.comments == null
                || bookDetail.comments.size() < mPageSize
                || bookDetail.totalCount <= mPageSize) {
            // Load-more stays off when this page is short or the total fits in one page. Example:
            // 10 comments with totalCount 25 enable it; 10 with totalCount 10, or 7 with any
            // total, disable it.
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(CommentsFrom commentsFrom, int page) {
        // Load-more is finished before the null check so the footer always stops; a null response
        // leaves mPage unchanged.
        finishLoadMore(true);
        if (commentsFrom == null) return;
        this.mPage = page;
        if (commentsFrom.comments != null) {
            // New comments are appended after those already listed, so the last item stays the
            // next cursor.
            mAdapter.addData(commentsFrom.comments);
        }
        //是否显示加载更多
        if (commentsFrom.comments == null
                || commentsFrom.comments.size() < mPageSize
                || commentsFrom.totalCount <= 0) {
            // Here the total only has to be positive; a page shorter than mPageSize ends paging.
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void praiseSucceed(boolean isPraise) {
        // Writing the flag back makes the next tap send the opposite request.
        if (mBookModel != null) {
            mBookModel.isPraise = isPraise ? 1 : 0;
        }
        if (isPraise) {
            mPraiseBut.setImageResource(R.mipmap.b_d_praise_h);
        } else {
            mPraiseBut.setImageResource(R.mipmap.b_d_praise);
        }

        showToast(isPraise ? "点赞成功" : "取消点赞成功");
    }

    @Override
    public void collectSucceed(boolean isCollect) {
        if (mBookModel != null) {
            mBookModel.isCollect = isCollect ? 1 : 0;
        }
        if (isCollect) {
            mCollectBut.setImageResource(R.mipmap.b_d_collect_h);
        } else {
            mCollectBut.setImageResource(R.mipmap.b_d_collect);
        }

        showToast(isCollect ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void paySucceed() {
        // Marking the book bought makes later pay taps open the reader instead of paying again.
        // The screen then opens the reader at once with the same extras as onPayClick.
        mBookModel.isBuy = true;
        showToast("购买成功");
        mPayBut.setText("立即阅读");
        mComplimentaryBut.setVisibility(View.GONE);
        Intent intent = new Intent(BookPayActivity.this, BookDetailActivity.class);
        intent.putExtra("pdf_url", mBookModel.book.pdfUrl);
        intent.putExtra("title", mBookModel.book.title);
        intent.putExtra("summary", mBookModel.book.summary);
        intent.putExtra("book_id", mBookModel.book.bookId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_refresh_but)
    public void onRefreshClick() {
        // Does nothing until a presenter exists; otherwise reloads as pull-to-refresh does, but
        // without the loading dialog.
        if (mPresenter != null) {
            getData(1);
        }
    }

    @OnClick(R.id.iv_praise_but)
    public void onPraiseClick() {
        // isLogin supplies the user token; an empty token or a detail not yet loaded sends
        // nothing. The request asks to praise when the stored flag is 0 and to cancel otherwise.
        String token = isLogin();
        if (!TextUtils.isEmpty(token) && mBookModel != null) {
            mPresenter.praise(mBookId, mBookModel.isPraise > 0 ? false : true, token);
        }
    }

    @OnClick(R.id.iv_collect_but)
    public void onCollectClick() {
        // Same guard and toggle as praise, driven by the stored collect flag.
        String token = isLogin();
        if (!TextUtils.isEmpty(token) && mBookModel != null) {
            mPresenter.collect(mBookId, mBookModel.isCollect > 0 ? false : true, token);
        }
    }

    @OnClick(R.id.iv_share_but)
    public void onShareClick() {
        sendShare();
    }

    private void sendShare() {
        if (mBookModel != null) {
            // The popup is kept so onDestroy can dismiss it. It shares the book's title and
            // summary with a link built from the book id.
            mShareView = new SharePopupView(this)
                    .setTitle(mBookModel.book.title)
                    .setContent(mBookModel.book.summary)
                    .setUrl("https://m.app.example/#/college/book/" + mBookModel.book.bookId)
                    .setShareListener(mShareListener)
                    .open();
        }
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayClick() {
        String token = isLogin();
        if (!TextUtils.isEmpty(token) && mBookModel != null && mBookModel.book != null) {
            // Same rule as the button label: a priced, unbought book goes to payment, and anything
            // else opens the reader with the file url, title, summary and id.
            if (mBookModel.book.price > 0 && !mBookModel.isBuy) {
                mPresenter.pay(mBookId, token);
            } else {
                Intent intent = new Intent(BookPayActivity.this, BookDetailActivity.class);
                intent.putExtra("pdf_url", mBookModel.book.pdfUrl);
                intent.putExtra("title", mBookModel.book.title);
                intent.putExtra("summary", mBookModel.book.summary);
                intent.putExtra("book_id", mBookModel.book.bookId);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open share popup so it does not outlive the activity.
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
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
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter subscriptions composed with this transformer end at onDestroy, so no callback
        // reaches the view after that.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

}
