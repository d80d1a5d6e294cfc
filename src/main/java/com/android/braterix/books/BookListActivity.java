/*
 * Shows the books of one category in a vertical list with pull-to-refresh and load-more, using a
 * BookListPresenter created in onCreate. The category id and title come from the launching intent.
 * loadView builds the list and requests page 1, and the presenter returns each page through
 * setData, which replaces or extends the rows and turns load-more on or off. mPage holds the last
 * page that loaded, and load-more sends the last shown book's id as a cursor. Tapping a book opens
 * BookPayActivity.
 */
package com.android.braterix.books;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.books.BookListAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.google.common.base.Preconditions;
import com.braterix.library.model.books.Book;
import com.braterix.library.model.books.BookFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity implements BookListContract.View {

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Last page that arrived with data; load-more requests mPage + 1.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page, and the threshold for keeping load-more on.
     */
    private int mPageSize = 10;
    /**
     * Category whose books are listed; 0 when the intent has no type_id.
     */
    private int mTypeId = 0;

    private BookListAdapter mAdapter;

    private BookListContract.Presenter mPresenter;

    private SmartRefreshManager mSmartRefreshManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_activity_list);

        // Binding has to come before mTitle is set and before loadView uses the list and refresh
        // layout.
        ButterKnife.bind(this);

        mPresenter = new BookListPresenter(this);

        // These extras are set by the category tap in BookFragment.
        mTypeId = getIntent().getIntExtra("type_id", 0);
        String name = getIntent().getStringExtra("type_name");
        mTitle.setText(name);

        // The dialog opened here is closed by the presenter when the first request succeeds or
        // fails.
        loadingView(true);
        loadView();
    }

    @Override
    public void setPresenter(BookListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // 设置刷新与加载更多
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        // Load-more asks for the page after the last one that loaded, so with mPage 1 it requests
        // page 2.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新第一页
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mAdapter = new BookListAdapter(this, new ArrayList<>());
        // A tap opens BookPayActivity with the book's id under book_id.
        mAdapter.setOnItemLongClickListener(new BookListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Book data, int position) {
                Intent intent = new Intent(BookListActivity.this, BookPayActivity.class);
                intent.putExtra("book_id", data.bookId);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // 获取数据
        getData(1);
    }

    private void getData(int page) {
        long id = 0L;
        // Page 1 sends id 0; later pages send the bookId of the last listed book, so with a last
        // bookId of 42 and mPage 2, load-more sends id 42 for page 3. An empty list or a null last
        // item leaves id 0.
        if (mAdapter != null && page != 1) {
            List<Book> data = mAdapter.getData();
            if (data != null && data.size() > 0) {
                Book lastBook = data.get(data.size() - 1);
                if (lastBook != null)
                    id = lastBook.bookId;
            }
        }

        mPresenter.getData(id, page, mPageSize, mTypeId);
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
     * 设置 书籍列表 源
     *
     * @param data 数据
     */
    @Override
    public void setData(BookFrom data, int page) {
        // A null response keeps the rows already shown and only ends the refresh or load-more;
        // mPage does not move, so the next load-more asks for the same page again.
        if (data == null) {
            if (page == 1) {
                finishRefresh(true, -1);
            } else {
                finishLoadMore(true);
            }
            return;
        }
        mPage = page;
        // A missing or empty list keeps the rows already shown, even on page 1.
        if (data.books != null && data.books.size() > 0) {
            if (page == 1) {
                mAdapter.setNewData(data.books);
            } else {
                mAdapter.addData(data.books);
            }
        }

        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }

        // With a page size of 10: 7 books turn load-more off; 10 books with totalCount 25 keep it
        // on; 10 books with totalCount 8 turn it off.
        if (data.books == null || data.books.size() < mPageSize || mPageSize > data.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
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
    public void showToast(String message) {
    }
}
