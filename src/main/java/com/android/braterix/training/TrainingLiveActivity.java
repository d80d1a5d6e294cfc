/*
 * Hosts two training-course tabs in a ViewPager, an AllTrainingFragment and a MyTrainingFragment,
 * plus a drop-down teacher list that filters whichever tab is showing. Once a network check
 * passes, loadView builds the pager once and asks the presenter for teachers. The presenter
 * answers through setTeachers, which fills the RecyclerView. A tap on a teacher then reaches the
 * current tab's fragment through screenData. setLineView moves the underline and keeps mIndexTab
 * in step with the pager. A local login broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, tells the "my" fragment to refresh after login or logout.
 */
package com.android.braterix.training;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.StrategyTeachersAdapter;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.training.create.CreateTrainingActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrainingLiveActivity extends BaseActivity implements TrainingLiveContract.View {
    @BindView(R.id.iv_right_but)
    ImageView mCreatorBut;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;
    @BindView(R.id.v_line_view)
    View mLineView;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.tv_all_but)
    TextView mAllText;
    @BindView(R.id.tv_my_but)
    TextView mMyText;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.rv_teacher_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_teacher_list_but)
    ImageView mSelectBut;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Null until the first loadView, so it also marks whether the pager, its adapter and its page
     * listener have been set up.
     */
    private ArrayList<Fragment> mArrayList;

    private StrategyTeachersAdapter mTeachersAdapter;
    private LoginReceiver mReceiver = new LoginReceiver();

    /**
     * Mirrors whether mRecyclerView is visible. Every path that hides the list also resets it, so
     * the next teacher-button tap opens the list again.
     */
    private boolean isShowTeachers = false;
    /**
     * Set only at the end of setTeachers. A failed request leaves it false, so the next loadView
     * or teacher-button tap asks again.
     */
    private boolean isLoadTeachers = false;
    private boolean isTeacher = false;
    /**
     * Adapter position of the teacher row currently marked is_select "1". It starts at 0, the
     * leading row that setTeachers builds with is_select "1".
     */
    private int mIndexTeachers = 0;
    /**
     * Pager page last passed to setLineView (0 for all, 1 for mine). screenData uses it to pick
     * which fragment to reload.
     */
    private int mIndexTab = 0;

    private AllTrainingFragment mAllFragment;
    private MyTrainingFragment mMyFragment;
    private TrainingLiveContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_live);
        ButterKnife.bind(this);

        // The receiver's callbacks are field initializers, so they already exist when it is
        // registered here.
        registerLoginBroadcast();
        // TrainingLivePresenter's constructor calls setPresenter(this), so mPresenter is already
        // this object before the assignment completes.
        mPresenter = new TrainingLivePresenter(this);

        mTitle.setText("私房课");

        // loadView, and with it the pager and the teacher request, runs only on the success path.
        // On failure the screen shows just a toast.
        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                LoadingDialogUtils.getInstance().show(TrainingLiveActivity.this);
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
    }

    @Override
    public void setPresenter(TrainingLiveContract.Presenter presenter) {
        // The presenter constructor passes itself here, so a null presenter fails at once instead
        // of at the first getTeachers call.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        User user = UserInfoUtils.getUser();
        // A null user counts as a non-teacher. isTeacher later decides whether setLineView touches
        // the teacher-filter button.
        if (user != null && UserInfo.isTeacher(user.level)) {
            mCreatorBut.setImageResource(R.mipmap.release_i);
            mCreatorBut.setVisibility(View.VISIBLE);
            isTeacher = true;
        } else {
            mCreatorBut.setVisibility(View.GONE);
            isTeacher = false;
        }

        // loadView may run more than once, but the adapter and page listener are attached only the
        // first time. The teacher-button visibility above is refreshed on every call.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            mAllFragment = AllTrainingFragment.newInstance();

            mMyFragment = MyTrainingFragment.newInstance();
            mMyFragment.setListener(mSelectTabListener);

            mArrayList.add(mAllFragment);
            mArrayList.add(mMyFragment);

            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mArrayList.get(position);
                }

                @Override
                public int getCount() {
                    return mArrayList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // When the FragmentManager already holds a fragment for this position, for
                    // example after the activity is recreated, super returns that instance instead
                    // of calling getItem. Re-reading the fields here keeps mAllFragment and
                    // mMyFragment pointing at the fragments actually shown and re-attaches the tab
                    // listener.
                    Fragment fragment = (Fragment) super.instantiateItem(container, position);
                    if (fragment instanceof AllTrainingFragment) {
                        mAllFragment = (AllTrainingFragment) fragment;
                    } else if (fragment instanceof MyTrainingFragment) {
                        mMyFragment = (MyTrainingFragment) fragment;
                        mMyFragment.setListener(mSelectTabListener);
                    }
                    return fragment;
                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setLineView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // A limit equal to the page count (2) keeps both fragments alive, so swiping never
            // destroys one, and screenData can always reach it.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
            // onPageSelected does not fire for the initial page, so the underline and tab colours
            // for page 0 are set by hand.
            setLineView(0);
        }

        if (!isLoadTeachers) {
            mPresenter.getTeachers();
        }
    }

    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter intentFilter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.tv_all_but)
    public void onAllClick() {
        if (mViewPager == null) {
            return;
        }

        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_my_but)
    public void onMyClick() {
        if (mViewPager == null) {
            return;
        }

        mViewPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.iv_teacher_list_but)
    public void onTeacherClick() {
        // The toggle below reads the current adapter, so a tap before the teacher list has arrived
        // only starts the request and shows nothing.
        if (!isLoadTeachers) {
            mPresenter.getTeachers();
        }

        // With no adapter or an empty list the tap does nothing, so an empty teacher response
        // never opens a blank drop-down.
        if (mTeachersAdapter != null && mTeachersAdapter.getItemCount() > 0) {
            if (isShowTeachers) {
                isShowTeachers = false;
                mRecyclerView.setVisibility(View.GONE);
            } else {
                isShowTeachers = true;
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_right_but)
    public void onCreatorClick() {
        startActivity(new Intent(this, CreateTrainingActivity.class));
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setTeachers(ArrayList<Teacher> teachers) {
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        // A leading row with user_id "0" and is_select "1" is added only when at least one teacher
        // came back. For two teachers the adapter holds three rows, and the first one starts
        // selected.
        if (teachers.size() > 0) {

            Map<String, String> map = new HashMap<>();
            map.put("user_name", "全部");
            map.put("is_select", "1");
            map.put("user_head", "");
            map.put("user_id", "0");
            arrayList.add(map);

            for (Teacher teacher : teachers) {
                map = new HashMap<>();
                map.put("user_name", teacher.nickname);
                map.put("is_select", "0");
                map.put("user_head", teacher.headImg);
                map.put("user_id", String.valueOf(teacher.userId));
                arrayList.add(map);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        mTeachersAdapter = new StrategyTeachersAdapter(this, arrayList);
        mTeachersAdapter.setOnItemClickListener(new StrategyTeachersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the row that is already selected does nothing.
                if (mIndexTeachers != position) {
                    Map<String, String> map = mTeachersAdapter.getItem(position);
                    if (map != null) {
                        int selectStatus = Integer.valueOf(map.get("is_select").toString());
                        // Leaves the list untouched if row 0 is still marked selected while
                        // another row is the recorded selection.
                        if (position == 0 && selectStatus > 0) return;

                        // Clears the previous selection before marking the new one, so only one
                        // row carries is_select "1". For example, with rows 0 to 2 and row 0
                        // selected, tapping row 2 sets row 0 to "0", row 2 to "1" and
                        // mIndexTeachers to 2.
                        Map<String, String> removeMap = mTeachersAdapter.getItem(mIndexTeachers);
                        removeMap.put("is_select", "0");
                        mTeachersAdapter.setData(mIndexTeachers, removeMap);

                        // Flips the tapped row's flag. A row reached here normally holds "0" and
                        // becomes "1".
                        if (selectStatus > 0) {
                            map.put("is_select", "0");
                        } else {
                            map.put("is_select", "1");
                        }

                        mIndexTeachers = position;
                        mTeachersAdapter.setData(position, map);

                        isShowTeachers = false;
                        mRecyclerView.setVisibility(View.GONE);

                        // The leading row carries user_id "0", so choosing it passes teacherId 0
                        // to the fragment.
                        int teacherId = Integer.parseInt(map.get("user_id"));
                        screenData(teacherId);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mTeachersAdapter);

        // Marked loaded only after the adapter is attached. Later loadView or teacher-button calls
        // then skip the network request.
        isLoadTeachers = true;
    }

    private void screenData(int teacherId) {
        // Only the fragment on the visible tab is reloaded. The other tab keeps its previous
        // filter until a teacher is picked while it is showing.
        if (mIndexTab == 0) {
            if (mAllFragment != null) {
                mAllFragment.loadData(1, teacherId);
            }
        } else {
            if (mMyFragment != null) {
                mMyFragment.loadData(1, teacherId);
            }
        }
    }

    @Override
    public void refreshView() {
        User user = UserInfoUtils.getUser();
        if (user != null && UserInfo.isTeacher(user.level)) {
            mCreatorBut.setVisibility(View.VISIBLE);
        } else {
            mCreatorBut.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    /**
     * Created with the activity, so it already exists when loadView hands it to
     * MyTrainingFragment. The position the fragment reports is ignored, and the pager always goes
     * to page 0.
     */
    private MyTrainingFragment.SelectTabListener mSelectTabListener = new MyTrainingFragment.SelectTabListener() {
        @Override
        public void onClick(int position) {
            if (mViewPager == null) {
                return;
            }

            mViewPager.setCurrentItem(0, false);
        }
    };

    public void setLineView(int position) {
        // Both tabs use the width of the "全部" label at 16dp as the underline width.
        int textWidth = PaintUtils.getTextWidth(DisplayUtil.dip2px(this, 16), "全部");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLineView.getLayoutParams();
        layoutParams.width = textWidth;
        mLineView.setLayoutParams(layoutParams);

        // Example: on a 1080 px wide display centerX is 540. If dip2px returns 111 and textWidth
        // is 96, page 0 puts the underline at x = 540 - 111 - 96 = 333, ending 111 px left of
        // centre. Page 1 puts it at x = 651, starting 111 px right of centre.
        int centerX = getWindowManager().getDefaultDisplay().getWidth() / 2;
        int spaceX = DisplayUtil.dip2px(this, 37);

        mLineView.setLayoutParams(layoutParams);
        mLineView.requestLayout();

        mIndexTab = position;
        // Any page change closes the teacher drop-down, so it never stays open over the other tab.
        isShowTeachers = false;
        mRecyclerView.setVisibility(View.GONE);
        if (position == 0) {
            // For non-teachers the filter button is never touched here and keeps its layout
            // visibility. For teachers it shows only on page 0.
            if(isTeacher) {
                mSelectBut.setVisibility(View.VISIBLE);
            }
            mLineView.setX(centerX - spaceX - textWidth);
            mAllText.setTextColor(getResources().getColor(R.color.default_font_333333));
            mMyText.setTextColor(getResources().getColor(R.color.default_666666));
        } else {
            if(isTeacher) {
                mSelectBut.setVisibility(View.GONE);
            }
            mLineView.setX(centerX + spaceX);
            mAllText.setTextColor(getResources().getColor(R.color.default_666666));
            mMyText.setTextColor(getResources().getColor(R.color.default_font_333333));
        }
    }

    /**
     * Both login and logout just refresh the "my" fragment, and only once it exists.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mMyFragment != null) {
                mMyFragment.refreshView();
            }
        }

        @Override
        public void onLogoutSucceed() {
            if (mMyFragment != null) {
                mMyFragment.refreshView();
            }
        }
    };

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver added in onCreate and closes the loading dialog shown after the
        // network check, in case it is still open.
        unRegisterLoginBroadcast();
        LoadingDialogUtils.getInstance().cancel();
    }
}
