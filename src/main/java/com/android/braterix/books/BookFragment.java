/*
 * Shows a books home screen with a horizontal list of books and a two-column grid of categories,
 * both filled through a BookContract presenter created in onCreateView. loadView connects
 * pull-to-refresh and load-more to getData, builds both lists, then asks for page 1. The presenter
 * reports back through setData, which fills or extends the book list and decides whether load-more
 * stays on, and through setMenuData, which fills the category grid and can also replace the books.
 * mPage holds the last page that loaded, and load-more asks for the page after it, using the last
 * shown book's id as a cursor. Tapping a book opens BookPayActivity and tapping a category opens
 * BookListActivity.
 */
package com.android.braterix.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.books.BookHotAdapter;
import com.android.braterix.adapter.books.BookMenuAdapter;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.google.common.base.Preconditions;
import com.braterix.library.model.books.Book;
import com.braterix.library.model.books.BookFrom;
import com.braterix.library.model.books.BookType;
import com.braterix.library.model.books.HotBookFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends BaseFragment implements BookContract.View {

    @BindView(R.id.rv_list_view) RecyclerView mRecyclerView;

    @BindView(R.id.srf_content_layout) SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_hot_list) RecyclerView mHotRecyclerView;

    private SimplePaddingDecoration mDecoration;

    private BookContract.Presenter mPresenter;

    private View mView;

    private BookHotAdapter mHotAdapter;

    private BookMenuAdapter mAdapter;

    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Last page that arrived with data; setData and setMenuData update it, and load-more requests
     * mPage + 1.
     */
    private int mPage = 1;
    /**
     * Picks the request in getData: 0 uses the presenter call without arguments, any other value a
     * paged request for that category id.
     */
    private int mType = 0;
    /**
     * Rows asked for per page, and the threshold setData uses to decide whether a further page may
     * exist.
     */
    private int mPageSize = 10;
    /**
     * Last non-empty category list from setMenuData, kept so setMenuView can refill the grid; null
     * until one arrives.
     */
    private ArrayList<BookType> mBookMenu = null;

    /**
     * Arms refreshData; it is cleared on use and set again by refreshStatus, so each refreshStatus
     * allows one reload.
     */
    private boolean isRefreshData = true;

    /**
     * While false, refreshData also shows the loading dialog before reloading.
     */
    private boolean isLoadDataSucceed = false;

    public static BookFragment newInstance() {
        Bundle args = new Bundle();

        BookFragment fragment = new BookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.book_fragment_home, container, false);

        // Binding has to come before the presenter and loadView, because loadView uses the bound
        // RecyclerViews and refresh layout.
        ButterKnife.bind(this, mView);
        // 设置 控制器
        // 初始化 控制器
        mPresenter = new BookPresenter(this);

        // 加载视图
        loadView();

        return mView;
    }

    @Override
    public void setPresenter(BookContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter instead of storing it.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Both adapters are built before the first getData(1), because the presenter's callbacks write
     * into mHotAdapter and mAdapter.
     */
    @Override
    public void loadView() {
        // 设置刷新与加载更多
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // Pull-to-refresh reloads page 1; load-more asks for the page after the last one that
        // loaded, so with mPage 2 it requests page 3.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 获取热门书籍
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        // 复写热门书籍的视图，以及设置适配器
        setHotBookView();
        // 设置目录的视图
        setMenuView();
        // 加载目录视图的数据源
        getData(1);
    }

    /**
     * Reloads page 1 once per refreshStatus call, and only after onCreateView has set mView; if
     * the view is not there yet the flag stays armed, so a later call can still load.
     */
    public void refreshData() {
        if (isRefreshData) {
            if (mView != null) {
                isRefreshData = false;
                if (!isLoadDataSucceed)
                    loadingView(true);
                // 刷新视图
                getData(1);
            }
        }
    }


    @Override
    public void showToast(String hintMsg) {

    }

    public void refreshStatus() {
        this.isRefreshData = true;
    }

    @Override
    public void loadingView(boolean isVisible) {
        if (isVisible) {
            // The dialog is shown on the host activity; cancel on the same shared instance closes
            // it.
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * 获取书籍列表数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        if (mType == 0) {
            // 热门
            mPresenter.getData();
        } else {
            // 根据 分类获取
            long id = 0L;
            // Page 1 sends id 0; later pages send the bookId of the last book in the hot list as a
            // cursor, so with a last bookId of 42 and mPage 2, load-more calls getData(42, 3, 10,
            // mType). An empty list or a null last item also leaves id 0.
            if (mHotAdapter != null && page != 1) {
                List<Book> data = mHotAdapter.getData();
                if (data != null && data.size() > 0) {
                    Book lastBook = data.get(data.size() - 1);
                    if (lastBook != null)
                        id = lastBook.bookId;
                }
            }
            mPresenter.getData(id, page, mPageSize, mType);
        }
    }

    /**
     * 设置目录视图
     */
    private void setMenuView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mView.getContext(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);//设置禁止滑动

        if (mDecoration != null) {
            mRecyclerView.removeItemDecoration(mDecoration);
        }

        // The adapter is created only once, so a rebuilt view keeps it; a category tap opens
        // BookListActivity with the type_id and type_name extras that activity reads.
        if (mAdapter == null) {
            mAdapter = new BookMenuAdapter(mView.getContext(), new ArrayList<>());
            mAdapter.setOnItemLongClickListener(new BookMenuAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(BookType data, int position) {
                    Intent intent = new Intent(mView.getContext(), BookListActivity.class);
                    intent.putExtra("type_id", data.typeId);
                    intent.putExtra("type_name", data.typeName);
                    startActivity(intent);
                }
            });
        }

        // Restores categories already received, for a grid rebuilt after setMenuData has run.
        if (mBookMenu != null) {
            mAdapter.setNewData(mBookMenu);
        }

        mRecyclerView.setAdapter(mAdapter);
        // 关闭目录的 刷新和加载
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Both are switched off here, and setData switches load-more back on when a full page
        // arrives.
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 设置热门书籍视图
     */
    private void setHotBookView() {
        // 复写热门的视图
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mHotRecyclerView.setLayoutManager(layoutManager);
        mHotRecyclerView.setNestedScrollingEnabled(false);
        // 设置 适配器
        mHotAdapter = new BookHotAdapter(getContext(), new ArrayList<>());
        // Unlike the category adapter, this one is recreated on each call, so books shown before
        // are dropped; a tap opens BookPayActivity with the book's id under book_id.
        mHotAdapter.setOnItemLongClickListener(new BookHotAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Book data, int position) {
                Intent intent = new Intent(mView.getContext(), BookPayActivity.class);
                intent.putExtra("book_id", data.bookId);
                startActivity(intent);
            }
        });
        mHotRecyclerView.setAdapter(mHotAdapter);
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
     * 设置 热门书籍 源
     *
     * @param data 数据
     */
    @Override
    public void setData(BookFrom data, int page) {
        // A null response on page 1 empties the hot list. On later pages it only ends the
        // load-more, and mPage is kept.
        if (data == null) {
            if (page == 1) {
                mHotAdapter.setNewData(null);
                finishRefresh(true, -1);
            } else {
                finishLoadMore(true);
            }
            return;
        }
        // mPage moves only for a non-null response, so after a null one load-more asks for the
        // same page again.
        mPage = page;
        // A missing or empty book list leaves the rows already shown in place, even on page 1.
        if (data.books != null && data.books.size() > 0) {
            if (page == 1) {
                mHotAdapter.setNewData(data.books);
            } else {
                mHotAdapter.addData(data.books);
            }
        }

        if (page == 1) {
            // -1 is passed as the data count to the refresh manager.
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

    /**
     * 设置 目录 源
     *
     * @param data 数据
     */
    @Override
    public void setMenuData(HotBookFrom data) {
        // Resets paging, so the next load-more asks for page 2.
        mPage = 1;
        if (data != null) {
            // The grid is replaced only by a non-empty catalog, so an empty one keeps the
            // categories already shown.
            if (data.catalog.size() > 0) {
                mBookMenu = data.catalog;
                mAdapter.setNewData(mBookMenu);
            }
        }
        // Books in this response replace the hot list only when there are some.
        if (data != null && data.books != null && data.books.size() > 0) {
            mHotAdapter.setNewData(data.books);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop when the fragment's view is destroyed, even
        // though the fragment itself may still exist.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
