/*
 * Shows a paged list of ShieldUser entries for the live room whose id comes from the "live_id"
 * intent extra, filters it by search text, and removes an entry when its row is tapped. Requests
 * go through the presenter created in onCreate, and results come back through setData,
 * finishRefresh, finishLoadMore and deleteSuccessful. mData caches the unfiltered first page so
 * that clearing the search restores it without a request. mSearchText and mPage record the query
 * and page last applied, so pull-to-refresh and load-more continue the list the user sees.
 */
package com.android.braterix.live.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.ForbiddenAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.SlideRecyclerView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.model.user.ShieldUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class ForbiddenActivity extends BaseActivity implements ForbiddenContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle; //标题
    @BindView(R.id.et_search_text)
    EditText mEditText;//搜索输入框
    @BindView(R.id.iv_delete_but)
    ImageView mDeleteBut; //搜索文字编辑框清空按钮
    @BindView(R.id.rv_list_view)
    SlideRecyclerView mRecyclerView; //列表
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout; //刷新器

    private ForbiddenAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager; //刷新器管理器

    /**
     * Stays 0 when the intent has no "live_id" extra.
     */
    private long mLiveId = 0; //直播间ID

    private ForbiddenContract.Presenter mPresenter;

    /**
     * Holds only the unfiltered first page, set in setData. onTextChanged shows it again when the
     * search box is emptied.
     */
    private ArrayList<ShieldUser> mData = null; //数据源

    /**
     * Null means no filter. setData changes it only when page 1 arrives, so load-more reuses the
     * query that produced the rows on screen.
     */
    private String mSearchText = null; //搜索内容

    /**
     * The page last applied by setData. Load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Also the threshold in setData: a page with at least this many rows turns load-more on.
     */
    private int mPageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_forbidden_manage);
        // Must run before loadView and the title line, because both use the bound view fields.
        ButterKnife.bind(this);
        mTitle.setText("禁言管理");
        mLiveId = getIntent().getLongExtra("live_id", 0);
        // ForbiddenPresenter's constructor calls setPresenter(this) on this view, so mPresenter
        // already holds the same object before this assignment.
        mPresenter = new ForbiddenPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(ForbiddenContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with the current query.
                getData(mSearchText, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 2 has been applied, load-more requests page 3.
                getData(mSearchText, mPage + 1);
            }
        });

        mAdapter = new ForbiddenAdapter(new ArrayList<>());
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(this, 48)));
        // The tapped row's position goes to the presenter, which hands it back to deleteSuccessful
        // so that the same row index is removed.
        mAdapter.setOnItemClickListener((data, position) -> {
            if (data != null) {
                if (null != mPresenter) {
                    String token = UserInfoUtils.getUserToken();
                    mPresenter.delete(position, mLiveId, data.userId, token);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Hides the keyboard when a touch on the list ends. Returning false leaves the event to
        // the list, so scrolling and row clicks still work.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideSoftKeyboard(this, mEditText);
            }
            return false;
        });

        // Initial load: page 1 with no search text.
        getData(mSearchText, 1);
    }

    /**
     * 点击返回按钮
     */
    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnTextChanged(value = R.id.et_search_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows the cached mData again without a request and resets the page and
        // query.
        if (s == null || s.toString().isEmpty()) {
            mDeleteBut.setVisibility(View.GONE);
            mAdapter.setNewData(mData); //数据源
            mPage = 1;
            mSearchText = null;
            return;
        }

        if (mDeleteBut.getVisibility() == View.GONE) {
            mDeleteBut.setVisibility(View.VISIBLE);
        }

        // Clears the rows while page 1 for the full text is requested. The presenter drops this
        // request if an earlier load has not returned yet.
        mAdapter.setNewData(null);

        getData(s.toString(), 1);
    }

    /**
     * 获取数据
     *
     * @param searchText
     * @param page
     */
    private void getData(String searchText, int page) {
        // Makes no request while there is no presenter. The current user token is read each time.
        if (null != mPresenter) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(mLiveId, searchText, page, mPageSize, token);
        }
    }

    /**
     * 点击清空按钮
     */
    @OnClick(R.id.iv_delete_but)
    public void onDeleteClick() {
        mEditText.setText("");
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions that use this transformer end when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 刷新状态完成
     *
     * @param success
     * @param dataCount
     */
    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    /**
     * 加载状态完成
     *
     * @param success
     */
    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    /**
     * 设置数据
     *
     * @param searchText
     * @param data
     * @param page
     */
    @Override
    public void setData(String searchText, ArrayList<ShieldUser> data, int page) {

        // Only an unfiltered page 1 is cached for restoring after a search.
        if (TextUtils.isEmpty(searchText) && page == 1)
            mData = data;

        // For example, page 1 for "ab" sets mSearchText to "ab", so a later load-more requests
        // page 2 of "ab".
        if (page == 1)
            mSearchText = searchText;

        mPage = page;

        if (mPage == 1) {
            // A data count of -1 is passed unchanged to the refresh manager.
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }

        // Page 1 always replaces the rows. A null or empty later page leaves the adapter as it is.
        if (mPage == 1) {
            mAdapter.setNewData(data);
        } else if (data != null && data.size() > 0) {
            mAdapter.addData(data);
        }

        // For example, 20 rows turn load-more on. Seven rows, an empty list or null turn it off.
        if (data != null && data.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void deleteSuccessful(boolean isSuccessful, int position) {
        // Removes the row at the position taken when it was tapped, and shows a toast.
        mAdapter.remove(position);
        showToast("删除成功");
    }
}
