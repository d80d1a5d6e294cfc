/*
 * Shows topic types as tabs over a pager, with one list page per type. onCreate binds views,
 * creates the presenter, registers for login broadcasts and asks for data. The presenter answers
 * through setData, which builds the pages, the tab entries and the pager listener. mPosition
 * tracks the visible page, so a login or logout refreshes every page's status but reloads only
 * that page. onDestroy unregisters the receiver and drops the page list.
 */
package com.android.braterix.topics.type;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braterix.library.model.topic.TopicType;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TopicTypeActivity extends BaseActivity implements TopicTypeContract.View {

    @BindView(R.id.tl_topic_tab)
    SlidingTabLayout mTab;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private ArrayList<TopicTypeListFragment> mFragments;
    private TopicTypeContract.Presenter mPresenter;

    private LoginReceiver mReceiver;

    /**
     * Index of the visible page; 0 until onPageSelected reports another.
     */
    private int mPosition = 0;

    /**
     * Login and logout both trigger the same refresh.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            refreshData();
        }

        @Override
        public void onLogoutSucceed() {
            refreshData();
        }
    };

    private void refreshData() {
        // Before setData, or after onDestroy, there are no pages and nothing is refreshed.
        if(mFragments != null) {
            for (TopicTypeListFragment fragment : mFragments) {
                fragment.refreshStatus();
            }
            // Only the visible page reloads its data; the others just update their status.
            mFragments.get(mPosition).refreshData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_type_index);
        ButterKnife.bind(this);
        mTitle.setText("话题");
        mPresenter = new TopicTypePresenter(this);
        // The receiver returned here is kept so onDestroy can unregister the same one.
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);
        mPresenter.getData();
    }

    @Override
    public void loadView() {
    }



    @OnClick({R.id.iv_back_but})
    public void onCancelClick() {
        finish();
    }

    @Override
    public void setPresenter(TopicTypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    public void setData(ArrayList<TopicType> models) {
        mFragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Tab i takes its icons from R.mipmap fields found by name: for i = 0 these are t_tab_1
        // and t_tab_1_h.
        for (int i = 0; i < models.size(); i++) {
            TopicType model = models.get(i);
            int selectedIcon = 0,unSelectedIcon = 0;
            // If t_tab_N is missing, both icons stay 0 because the second lookup is skipped; if
            // only t_tab_N_h is missing, selectedIcon keeps the id already read.
            try {
                Field field = null;
                field = R.mipmap.class.getDeclaredField("t_tab_"+(i+1));
                selectedIcon = field.getInt(null);

                field = R.mipmap.class.getDeclaredField("t_tab_"+(i+1)+"_h");
                unSelectedIcon = field.getInt(null);
            } catch (Exception e) {
                // tabs without a matching icon resource keep 0
            }
            // TabEntity's constructor takes the selected icon second, so here t_tab_N_h becomes
            // the tab's selected icon and t_tab_N its unselected one.
            tabs.add(new TabEntity(model.typeName, unSelectedIcon, selectedIcon));
            // Pages are added in the same order as tabs, so tab i and page i share index i.
            mFragments.add(TopicTypeListFragment.newInstance(model.topicId));
        }
        // The adapter reads straight from mFragments, so its count and order follow that list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The index is stored first so that refreshData later reloads this same page.
                mPosition  = i;
                mFragments.get(mPosition).refreshData();
                // Keeps the tab strip in step when the page changes by swiping.
                mTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTab.setOnTabSelectListener(mSelectListener);
        // Tabs and pager are linked last, after the adapter is set, with one tab entry per page.
        mTab.setViewPager(mViewPager, tabs);
    }

    @Override
    public void loadingView(boolean isStart) {
        if(isStart) {
            // LoadingDialogUtils holds one shared dialog; true shows it on this activity and false
            // cancels it.
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
        if(mFragments != null) {
            // With the list nulled, any later refreshData call does nothing.
            mFragments = null;
        }
    }

    /**
     * Title and icon resource ids for one tab; an icon id is 0 when no matching resource was
     * found.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
