/*
 * Shows a tabbed pager of InviteListFragment pages in one of two modes, chosen by the "type"
 * argument. Mode 0 builds three pages (list types 1–3) and shows a count in the header. Any other
 * mode builds four pages (list types 11–14) and shows an amount. Tab taps and page swipes keep
 * each other in step, and each page change goes through setItemTab, which records mPosition and
 * asks the new page to refresh. A year/month picker dialog turns the chosen period into a start
 * and end date and applies it to the current page only. The header figure arrives as an
 * InviteMoneyEvent over EventBus, which is registered in onCreateView and unregistered in
 * onDestroy.
 */
package com.android.braterix.user.task;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.model.InviteMoneyEvent;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteHomeFragment extends Fragment {
    private static final String ARG_TYPE = "type";

    private View mView;
    /**
     * 0 selects the three-tab count mode and any other value the four-tab income mode; only 1
     * matches the event type the income pages post, and only 1 hides the picker on later tabs.
     */
    private int mType = 0;
    @BindView(R.id.tl_live_tab)
    TabLayout mTabView;
    @BindView(R.id.tv_money_text)
    TextView mMoneyView;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.iv_time_icon)
    ImageView mTimeIcon;
    @BindView(R.id.tv_time_but)
    TextView mTimeText;

    /**
     * mPosition is the index of the page now shown; mDatePosition is the index of the page holding
     * a picker date filter, or -1 when none does.
     */
    private int mPosition = 0, mDatePosition = -1;
    private TimePickerView mPickerView;
    /**
     * List index equals pager position; instantiateItem overwrites entries so this always holds
     * the instances the pager actually shows.
     */
    private ArrayList<InviteListFragment> mFragments;
    /**
     * Shared by the switcher click and the result callback; starts in year mode and keeps the last
     * mode between openings of the picker.
     */
    private boolean mIsMonth = false;
    /**
     * Last range picked, as "yyyy-MM-dd" strings, or null if parsing failed.
     */
    private String startDate = null, endDate = null;

    public InviteHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @return A new instance of fragment InviteHomeFragment.
     */
    public static InviteHomeFragment newInstance(int  type) {
        InviteHomeFragment fragment = new InviteHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.user_fragment_invite_home, container, false);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this, mView);
        // The guard avoids a double registration when the view is recreated for the same instance,
        // since unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    private void initView() {
        if (mType == 0) {
            mMoneyView.setText("0");
            mTabView.setData(new String[]{"全部", "已消费", "未消费"});
            mFragments = new ArrayList<>();
            // InviteListPresenter maps list types 1, 2 and 3 to getInviteList with filter -1, 1
            // and 0.
            mFragments.add(InviteListFragment.newInstance(1));
            mFragments.add(InviteListFragment.newInstance(2));
            mFragments.add(InviteListFragment.newInstance(3));
        }else {
            mMoneyView.setText("0.00 U");
            mTabView.setData(new String[]{"全部", "昨日", "本周", "本月"});
            mFragments = new ArrayList<>();
            // List types 11 to 14 map to getIncomesList with range null, "yesterday", "week" and
            // "month".
            mFragments.add(InviteListFragment.newInstance(11));
            mFragments.add(InviteListFragment.newInstance(12));
            mFragments.add(InviteListFragment.newInstance(13));
            mFragments.add(InviteListFragment.newInstance(14));
        }
        mTabView.setOnTabSelectListener(mSelectListener);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
                // After a restore, FragmentPagerAdapter can reuse a fragment already in the
                // FragmentManager instead of calling getItem, so the stored entry is replaced;
                // otherwise setTimeData and refreshData would reach instances that are not on
                // screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, (InviteListFragment) fragment);
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab highlight here; tab taps take the reverse path through
                // mSelectListener.
                mTabView.setCurrentTab(position);
                // Not called for the first page when the adapter is set, which is why list types 1
                // and 11 load themselves in InviteListFragment.loadView.
                setItemTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page alive, so each page keeps its rows and its isRefreshData flag across
        // tab switches.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        loadTimeView();
    }

    private void loadTimeView() {//Time selector
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // 1 January 2009 is the earliest selectable date; the latest is today.
        startCalendar.set(2009, Calendar.JANUARY, 1);
        String maxYear = String.valueOf(endCalendar.get(Calendar.YEAR));
        // Example: month mode with month 12 of year Y picked gives "Y-12-01", so startDate is
        // "Y-12-01" and endDate is "(Y+1)-01-01"; year mode gives "Y-01-01" to "(Y+1)-01-01".
        mPickerView = new TimePickerBuilder(mView.getContext(), (date, v) -> {//Callback
            String pattern = mIsMonth ? "yyyy-MM" : "yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            String time = dateFormat.format(date);
            String timeDate = mIsMonth ? time + "-01" : time + "-01-01";
            startDate = getTime(timeDate);
            endDate = getEndTime(timeDate, mIsMonth);
            if (mFragments != null) {
                // Records which page got the filter so setItemTab can clear it when the user
                // leaves that page.
                mDatePosition = mPosition;
                mFragments.get(mPosition).setTimeData(startDate, endDate);
            }
        }).setLayoutRes(R.layout.time_head_layout, v -> {
            //Call back function, the layout resource id is customized
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
            TextView tvMonthText = (TextView) v.findViewById(R.id.tv_month_text);

            tvFinish.setOnClickListener(view -> {
                // returnData runs the result callback above, so the range is applied before the
                // dialog closes.
                mPickerView.returnData();
                mPickerView.dismiss();
            });

            iv_cancel.setOnClickListener(view -> mPickerView.dismiss());

            v.findViewById(R.id.ll_switcher_view).setOnClickListener(view -> {

                // Toggles between the year-only and year-plus-month column sets; mIsMonth changes
                // the format the callback uses, and the label text is set to match.
                if (!mIsMonth) {
                    mPickerView.setType(new boolean[]{true, true, false, false, false, false});
                    tvMonthText.setText("按月选择");
                    mIsMonth = true;
                } else {
                    mPickerView.setType(new boolean[]{true, false, false, false, false, false});
                    tvMonthText.setText("按年选择");
                    mIsMonth = false;
                }
            });
        }).setDate(endCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .build();
        // Makes the picker dialog span the full width at the bottom of the screen and slide in,
        // when the picker has a dialog.
        Dialog mDialog = mPickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);
            // No animation; the pager's onPageSelected then calls setItemTab, but only when the
            // page actually changes.
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int i) {

        }
    };

    /**
     * Shows the picker controls on every page except pages after the first in mode 1; the new page
     * refreshes before the old page's filter is cleared.
     */
    private void setItemTab(int position) {
        if (mFragments != null) {
            mPosition = position;
            mFragments.get(position).refreshData();
            if(mType == 1 && mPosition > 0) {
                mTimeIcon.setVisibility(View.GONE);
                mTimeText.setVisibility(View.GONE);
            }else {
                mTimeIcon.setVisibility(View.VISIBLE);
                mTimeText.setVisibility(View.VISIBLE);
            }
            if(mDatePosition > -1) {
                // With both dates null, setTimeData only marks that page for a fresh load the next
                // time it is selected; no request is sent now.
                mFragments.get(mDatePosition).setTimeData(null, null);
                mDatePosition = -1;
            }
        }
    }

    /**
     * Parses and reformats "yyyy-MM-dd", so "Y-03-01" comes back unchanged; on a parse failure the
     * exception is dropped and null is returned.
     */
    public String getTime(String user_time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String times = null;
        try {
            Date date = dateFormat.parse(user_time);
            times = dateFormat.format(date.getTime());
        } catch (ParseException e) {
        }
        return times;
    }

    /**
     * Returns the first day of the next month or year, for example "Y-12-01" with isMonth true
     * gives "(Y+1)-01-01"; returns null if the input fails to parse.
     */
    public String getEndTime(String user_time, boolean isMonth) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String times = null;
        try {
            Date date = dateFormat.parse(user_time);
            long longTime = date.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (isMonth) {
                calendar.add(Calendar.MONTH, 1);
            } else {
                calendar.add(Calendar.YEAR, 1);
            }
            date = calendar.getTime();
            times = dateFormat.format(date.getTime());
        } catch (ParseException e) {
        }
        return times;
    }

    @OnClick({R.id.iv_time_icon, R.id.tv_time_but})
    public void onTimeClick(View view) {
        // mPickerView is built during onCreateView, so this works only once the view exists, which
        // holds for clicks on its bound views.
        mPickerView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteMoneyEvent(InviteMoneyEvent event) {
        // List pages post type 1 for income lists and 0 for invite lists, so only events from this
        // fragment's own kind of page update the header; mode 1 appends "U" to the amount.
        if(event.getType() == mType) {
            mMoneyView.setText(event.getMoney() + (mType == 1 ? "U" : ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
