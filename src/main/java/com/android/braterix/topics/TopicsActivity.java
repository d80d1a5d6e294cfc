/*
 * Hosts three topic tabs in a ViewPager and a search box whose results show in a separate paged
 * list. Tabs and pages drive each other: selecting a tab moves the pager, and a page change moves
 * the tab and asks that page's fragment to refresh. Typing two or more characters searches page 1.
 * The presenter answers through setData, which records the query so load-more asks for later pages
 * of the same text. The launch type is passed to every fragment and decides whether a click opens
 * a topic or returns it.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.TopicsAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braterix.library.model.topic.Topic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class TopicsActivity extends BaseActivity implements TopicsContract.View {

    @BindView(R.id.et_search_text)
    EditText mSearchText;
    @BindView(R.id.tl_tab_view)
    TabLayout mTabView;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSearchView;
    private TopicsContract.Presenter mPresenter;
    /**
     * Read from the "type" intent extra; a nonzero value makes a click return the topic as a
     * result.
     */
    private int mType = 0;
    private TopicsAdapter mAdapter;
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Index of the last selected page, written by setItemTab.
     */
    private int mPosition = 0;
    /**
     * Query of the results last shown; load-more searches this text, and clearing the box sets it
     * to null.
     */
    private String mContentText;
    private ArrayList<Fragment> mArrayList;
    private TopicsListFragment mHotFragment, mNewFragment;
    private RecommendTopicsFragment mRecommendFragment;
    private SmartRefreshManager mSmartRefreshManager;
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);
            // Passing false skips the swipe animation; onPageSelected still fires when the page
            // changes and refreshes that fragment.
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_topics);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        mPresenter = new TopicsPresenter(this);
        loadView();
    }

    @OnClick(R.id.iv_cancel_image)
    public void onCancelClick() {
        finish();
    }

    @Override
    public void setPresenter(TopicsContract.Presenter presenter) {
        // The presenter constructor calls this, so mPresenter is already set before the assignment
        // in onCreate.
        mPresenter = presenter;
    }

    @Override
    public void loadView() {
        mTabView.setData(new String[]{"推荐", "热门", "最新"});
        mTabView.setOnTabSelectListener(mSelectListener);
        // Keeps the fragments and the pager adapter from being built twice if loadView runs again.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            // The tab order is fixed, recommended then list types 1 and 2, and setItemTab depends
            // on it.
            mRecommendFragment = RecommendTopicsFragment.newInstance(mType);
            mHotFragment = TopicsListFragment.newInstance(1, mType);
            mNewFragment = TopicsListFragment.newInstance(2, mType);
            mArrayList.add(mRecommendFragment);
            mArrayList.add(mHotFragment);
            mArrayList.add(mNewFragment);

            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mArrayList.get(position);
                }

                @Override
                public int getCount() {
                    return mArrayList.size();
                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTabView.setCurrentTab(position);
                    setItemTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // All pages stay alive, so switching tabs keeps each fragment and its refresh flag.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
        mSmartRefreshManager = new SmartRefreshManager(this, mSearchView);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(mPage + 1);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TopicsAdapter(this, new ArrayList<Topic>());
        mAdapter.setOnItemClickListener(new TopicsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Topic topic, int position) {
                Intent intent = new Intent(TopicsActivity.this, TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topic.topicId);
                startActivity(intent);
            }

            @Override
            public void onItemClick(Topic topic, int position) {
                // Same choice as in the fragment: a nonzero mType returns topic id and title with
                // result code 10001 and finishes.
                if (mType != 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("topics_id", topic.topicId);
                    resultIntent.putExtra("topics_name", topic.title);
                    setResult(10001, resultIntent);
                    finish();
                } else {
                    Intent intent = new Intent(TopicsActivity.this, TopicsDetailsActivity.class);
                    intent.putExtra("topic_id", topic.topicId);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Positions outside 0 to 2 refresh nothing but are still recorded.
     */
    private void setItemTab(int position) {
        switch (position) {
            case 0:
                mRecommendFragment.refreshData();
                break;
            case 1:
                mHotFragment.refreshData();
                break;
            case 2:
                mNewFragment.refreshData();
                break;
        }
        mPosition = position;
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Search requests complete when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    private void getData(int page) {
        // Load-more needs a stored query; before any results arrive it does nothing.
        if (mPresenter != null && !TextUtils.isEmpty(mContentText)) {
            mPresenter.getSearchData(mContentText, page, mPageSize, null);
        }
    }

    private void getData(String text) {
        if (mPresenter != null) {
            // Each new text starts again at page 1.
            mPresenter.getSearchData(text, 1, mPageSize, null);
        }
    }

    @OnTextChanged(value = R.id.et_search_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text, int start, int before, int size) {
        // Example: "a" hides the results but keeps the old list and query; "ab" shows them and
        // searches; an empty box hides them, forgets the query and empties the list.
        if (text == null || text.toString().isEmpty()) {
            mSearchView.setVisibility(View.GONE);
            mContentText = null;
            mAdapter.setNewData(null);
        } else if (text.toString().length() >= 2) {
            mSearchView.setVisibility(View.VISIBLE);
            getData(text.toString());
        } else {
            mSearchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void setData(String text, ArrayList<Topic> list, int page) {
        // Stores the text the presenter echoes back, so later pages match the results on screen.
        mContentText = text;
        mPage = page;
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(list);
        } else {
            finishLoadMore(true);
            mAdapter.addData(list);
        }
        // A null list leaves load-more on; with size 10, nine results turn it off and ten keep it
        // on.
        if (list != null && list.size() < mPageSize) {
            mSearchView.setEnableLoadMore(false);
        } else {
            mSearchView.setEnableLoadMore(true);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }
}
