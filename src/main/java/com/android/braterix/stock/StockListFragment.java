/*
 * Shows one tab per exchange, each backed by a ListFragment in a ViewPager. onCreateView binds the
 * views and creates a StockListPresenter, which registers itself back through setPresenter, then
 * asks it for the exchanges. setTabData builds the pages and tab titles. mPosition tracks the
 * selected page so that only that page's ListFragment has setTrainingEvent(true). Tab changes move
 * the flag from the old page to the new one, and onDestroy turns it off.
 */
package com.android.braterix.stock;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.braterix.library.model.stock.Exchange;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 币币交易列表
 */
public class StockListFragment extends BaseFragment implements StockListContract.View {

    @BindView(R.id.tl_stock_tab1)
    SlidingTabLayout mLiveTab;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    private View mView;
    private StockListContract.Presenter mPresenter;

    /**
     * Index into mFragments of the page whose flag is on; it is reset to 0 whenever the tabs are
     * rebuilt.
     */
    private int mPosition = 0;
    private ArrayList<ListFragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    public StockListFragment() {
        // Required empty public constructor
    }

    public static StockListFragment newInstance() {

        Bundle args = new Bundle();

        StockListFragment fragment = new StockListFragment();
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.stock_fragment_list, container, false);

        ButterKnife.bind(this, mView);

        // The presenter's constructor calls setPresenter, so mPresenter is already set when
        // loadView needs it.
        mPresenter = new StockListPresenter(this);
        loadView();

        return mView;
    }


    @Override
    public void setTabData(ArrayList<Exchange> data) {
        // A null list leaves the existing tabs and pages unchanged.
        if (data == null) {
            return;
        }

        mFragments = new ArrayList<>();
        mPosition = 0;
        String[] tabList = new String[data.size()];

        int index = 0;
        for (Exchange item : data) {

            // Titles and pages share the same index, so tab i always shows mFragments.get(i). An
            // exchange whose cnName is null or empty is titled by name.
            if (item.cnName != null && !item.cnName.isEmpty()) {
                tabList[index] = item.cnName;
            } else {
                tabList[index] = item.name;
            }

            // Only the first page is created with true, which matches mPosition = 0.
            mFragments.add(ListFragment.newInstance(item.id, index == 0));

            index++;
        }

        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns a page the FragmentManager already holds, when one exists, without
                // calling getItem; for example, this happens after a configuration change. The
                // list entry is swapped so that later flag changes reach the page actually on
                // screen.
                ListFragment fragment = (ListFragment) super.instantiateItem(container, position);
                if (fragment != mFragments.get(position)) {
                    // The pager kept an existing page, so the list follows it.
                    mFragments.set(position, fragment);
                    fragment.setTrainingEvent(position == mPosition);
                }
                return fragment;
            }
        };

        mViewPager.setAdapter(mAdapter);
        mLiveTab.setSnapOnTabClick(true);
        // tabList holds one title per page, so its length equals getCount.
        mLiveTab.setViewPager(mViewPager, tabList);
        mLiveTab.setOnTabSelectListener(mSelectListener);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(getContext(), message, Gravity.CENTER);
    }

    @Override
    public void setPresenter(StockListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        if (mPresenter != null) {
            mPresenter.getTabData();
        }
    }

    /**
     * Moves the flag. The old page at mPosition is switched off before the new one is switched on,
     * and then mPosition is updated. For example, selecting tab 2 from tab 0 calls
     * setTrainingEvent(false) on page 0 and setTrainingEvent(true) on page 2.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (mFragments != null) {
                ListFragment pfragment = mFragments.get(mPosition);

                if (pfragment != null) {
                    pfragment.setTrainingEvent(false);
                }

                ListFragment fragment = mFragments.get(position);
                if (fragment != null) {
                    fragment.setTrainingEvent(true);
                }

                mPosition = position;
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Sets the flag on the current page only, and does nothing before the tabs are loaded.
     */
    public void setStopTraining(boolean isStart) {
        if (mFragments != null) {
            ListFragment fragment = mFragments.get(mPosition);
            if (fragment != null) {
                fragment.setTrainingEvent(isStart);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this are dropped once the view is destroyed, even if the fragment
        // itself survives.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; if no tabs were loaded, it does nothing.
        setStopTraining(false);
    }
}
