/*
 * Embeds the same tabs-and-pager screen as the topic-type activity in a fragment, below a
 * status-bar spacer. onCreateView inflates and binds the layout, sizes the spacer through the host
 * activity, makes a presenter, registers the login receiver once and requests data. setData then
 * builds the pages under the child fragment manager. mPosition tracks the visible page, which
 * alone reloads on login or logout. refreshView lets a host retry loading while no pages exist,
 * and onDestroy unregisters the receiver.
 */
package com.android.braterix.topics.type;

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
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.android.braterix.BaseActivity;
import com.braterix.library.model.topic.TopicType;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TopicTypeFragment extends BaseFragment implements TopicTypeContract.View {


    @BindView(R.id.tl_topic_tab)
    SlidingTabLayout mTab;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;
    private View mView;
    private FragmentPagerAdapter mAdapter;
    private ArrayList<TopicTypeListFragment> mFragments;
    private TopicTypeContract.Presenter mPresenter;

    private LoginReceiver mReceiver;
    /**
     * Index of the visible page; refreshData checks it against the list size before using it.
     */
    private int mPosition = 0;
    public static TopicTypeFragment newInstance() {
        // The arguments bundle is empty; nothing is read from it.
        TopicTypeFragment fragment = new TopicTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * All pages update their status, but only the visible page reloads. This is a no-op before
     * setData. With an empty type list, no page reloads.
     */
    private void refreshData() {
        if(mFragments != null) {
            for (TopicTypeListFragment fragment : mFragments) {
                fragment.refreshStatus();
            }
            if (mPosition < mFragments.size()) {
                mFragments.get(mPosition).refreshData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        mView = inflater.inflate(R.layout.topic_fragment_type_index, container, false);
        ButterKnife.bind(this,mView);
        // The host must be a com.braterix.baselibrary BaseActivity, or this cast throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity) mView.getContext();
        activity.setStatusBarViewHeight(mStatusBar);
        // Each new view gets a new presenter and a fresh data request, so returning to this
        // fragment rebuilds the pages.
        mPresenter = new TopicTypePresenter(this);
        // Registered on the first view creation only, and unregistered in onDestroy.
        if (mReceiver == null) {
            mReceiver = LoginReceiver.registerLoginBroadcast(getContext(), mLoginEvent);
        }
        mPresenter.getData();
        return mView;
    }

    @Override
    public void loadView() {
    }

    @Override
    public void setPresenter(TopicTypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end at DESTROY_VIEW, earlier than the fragment's
        // own destruction, because the pager and tabs they feed belong to the view.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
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
        // For i = 0 the icons come from R.mipmap fields t_tab_1 and t_tab_1_h. If t_tab_N is
        // missing, both stay 0; if only t_tab_N_h is missing, the first id is kept.
        for (int i = 0; i < models.size(); i++) {
            TopicType model = models.get(i);
            int selectedIcon = 0,unSelectedIcon = 0;
            try {
                Field field = null;
                field = R.mipmap.class.getDeclaredField("t_tab_"+(i+1));
                selectedIcon = field.getInt(null);

                field = R.mipmap.class.getDeclaredField("t_tab_"+(i+1)+"_h");
                unSelectedIcon = field.getInt(null);
            } catch (Exception e) {
                // tabs without a matching icon resource keep 0
            }
            // The activity's TabEntity is used here, and its constructor takes the selected icon
            // second, so t_tab_N_h becomes the selected icon.
            tabs.add(new TopicTypeActivity.TabEntity(model.typeName, unSelectedIcon, selectedIcon));
            mFragments.add(TopicTypeListFragment.newInstance(model.topicId));
        }
        // The child fragment manager is used because these pages are nested inside this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                // Stored so a later login or logout refresh reloads this page.
                mPosition  = i;
                mFragments.get(mPosition).refreshData();
                // Keeps the tab strip in step with swipes.
                mTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTab.setOnTabSelectListener(mSelectListener);
        mTab.setViewPager(mViewPager, tabs);
    }

    public void refreshView() {
        // Loads only while no pages exist and onCreateView has made a presenter; once setData has
        // run, this does nothing.
        if(mFragments == null && mPresenter != null) {
            mPresenter.getData();
        }
    }

    @Override
    public void loadingView(boolean isStart) {
        if(isStart) {
            // Shows the shared loading dialog on the host activity.
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView.
        LoginReceiver.unRegisterLoginBroadcast(getContext(), mReceiver);
        if(mFragments != null) {
            mFragments = null;
        }
    }

    /**
     * Title and icon ids for one tab, in the same shape as the activity's TabEntity; setData here
     * builds the activity's class instead.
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
