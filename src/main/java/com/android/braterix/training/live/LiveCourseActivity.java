/*
 * Shows one live course as three swipeable pages once the server grants access. onCreate reads
 * course_id, creates the presenter and calls loadView, which shows the loading dialog and asks for
 * permission. setPermission then either requests the live data or closes the screen. setLiveInfo
 * builds the pages once and, for the course's own teacher, shows a button that opens or closes the
 * class through the presenter. The presenter's answer updates mStatus here and in the introduction
 * page.
 */
package com.android.braterix.training.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.model.User;
import com.braterix.library.model.course.CourseLive;
import com.google.common.base.Preconditions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 直播课程：直播、介绍、历史三页。课程先过阅读权限，再取直播信息。
 * Opened with the extra "course_id".
 */
public class LiveCourseActivity extends BaseActivity implements LiveCourseContract.View {

    private LiveCourseContract.Presenter mPresenter;

    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mOpenBut;
    private TextView[] mTabs;

    private ArrayList<Fragment> mFragments;
    private IntroduceFragment mIntroduceFragment;

    private long mCourseId = 0;
    /**
     * Live status as IntroduceFragment reads it: below 2 upcoming, 2 in class, above 2 ended.
     */
    private int mStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_live_course);
        mViewPager = findViewById(R.id.vp_content);
        mTitle = findViewById(R.id.tv_title);
        mOpenBut = findViewById(R.id.tv_right_but);
        // Tab order must match the fragment order in setLiveInfo: 0 live, 1 introduction, 2
        // history.
        mTabs = new TextView[]{findViewById(R.id.tv_live_text), findViewById(R.id.tv_intro_text), findViewById(R.id.tv_history_text)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            // Each lambda captures its own copy of the index. Passing false switches pages without
            // animation.
            mTabs[i].setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
        }
        findViewById(R.id.iv_back_but).setOnClickListener(v -> finish());
        // Sends isOpen true unless the class is in session. For example, status 0 asks to open the
        // class and status 2 asks to close it.
        mOpenBut.setOnClickListener(v -> mPresenter.openCourse(mStatus != 2, mCourseId, UserInfoUtils.getUserToken()));
        // A missing extra gives 0. The id must be read before loadView, which sends it to the
        // presenter.
        mCourseId = getIntent().getLongExtra("course_id", 0);
        mPresenter = new LiveCoursePresenter(this);
        // The presenter must exist before this call, because loadView uses it at once.
        loadView();
    }

    @Override
    public void setPresenter(LiveCourseContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        loadingView(true);
        mPresenter.getPermission(mCourseId, UserInfoUtils.getUserToken());
    }

    @Override
    public void setPermission(boolean isPermission, String msg) {
        // Without read permission the course is not shown.
        if (isPermission) {
            mPresenter.loadData(mCourseId, UserInfoUtils.getUserToken());
        } else {
            loadingView(false);
            showToast(msg);
            finish();
        }
    }

    @Override
    public void setLiveInfo(CourseLive courseLive) {
        // Once mFragments exists, later responses are ignored, so the pages and listeners are
        // built only once.
        if (courseLive == null || courseLive.live == null || mFragments != null) {
            return;
        }
        mTitle.setText(courseLive.live.title);
        mStatus = courseLive.live.status;
        // Only the course's teacher opens and closes the class.
        User user = UserInfoUtils.getUser();
        if (user != null && user.userId == courseLive.live.userId) {
            mOpenBut.setVisibility(View.VISIBLE);
            setOpenText();
        }
        // Kept in a field so openCourseSucceed can push later status changes into this page.
        mIntroduceFragment = IntroduceFragment.newInstance(mStatus, mCourseId);
        mFragments = new ArrayList<>();
        mFragments.add(LiveDetailFragment.newInstance(courseLive.preview, courseLive.live.liveId, courseLive.token));
        mFragments.add(mIntroduceFragment);
        mFragments.add(HistoryListFragment.newInstance(mCourseId));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabView(position);
            }
        });
        // The listener fires only on later page changes, so the first tab is coloured here.
        setTabView(0);
    }

    private void setTabView(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab gets the 1783ff colour and the others get 333333.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.default_font_1783ff : R.color.default_font_333333));
        }
    }

    private void setOpenText() {
        // Shows "下课" while the class is in session (status 2) and "上课" otherwise.
        mOpenBut.setText(mStatus == 2 ? "下课" : "上课");
    }

    @Override
    public void openCourseSucceed(boolean isOpen) {
        // Opening maps to 2, in class. Closing maps to 3, which is above 2 and so reads as ended.
        mStatus = isOpen ? 2 : 3;
        setOpenText();
        if (mIntroduceFragment != null) {
            mIntroduceFragment.setStatus(mStatus);
        }
    }

    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter streams bound to this transformer stop when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared loading dialog in case a request was still running.
        LoadingDialogUtils.getInstance().cancel();
    }
}
