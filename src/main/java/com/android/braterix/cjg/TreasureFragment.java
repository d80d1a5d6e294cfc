/*
 * Shows the treasure screen: a two-page pager (all items and the user's own items) with a sliding
 * underline, a creator button for teacher accounts and a drop-down teacher filter list. The
 * presenter fetches teachers and hands them to setTeachers, which builds the filter rows; tapping
 * a row reloads the visible page filtered by that row's user id. mIndexTab is set by setLineView
 * on every page change, and it decides which page a filter applies to and whether the filter
 * button shows. loadView runs only after the activity's network check succeeds, and refreshView
 * reapplies the teacher state after login changes.
 */
package com.android.braterix.cjg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.StrategyTeachersAdapter;
import com.android.braterix.cjg.create.CreateTreasureActivity;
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
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TreasureFragment extends BaseFragment implements TreasureContract.View {

    private TreasureContract.Presenter mPresenter;

    /**
     * Position in the teacher list of the row currently marked selected; row 0 is the "全部" entry,
     * so 0 means no teacher filter.
     */
    private int mIndexTeachers = 0;
    /**
     * Current pager page, 0 for all and 1 for mine; only setLineView writes it.
     */
    private int mIndexTab = 0;

    /**
     * Whether the teacher list is expanded; every page change and every accepted row tap collapses
     * it.
     */
    private boolean isShowTeachers = false;
    /**
     * Set once setTeachers has run; after that, onStart and the list button stop requesting
     * teachers.
     */
    private boolean isLoadTeachers = false;
    /**
     * Cached result of UserInfo.isTeacher for the current user; setLineView uses it to decide
     * whether the filter button toggles with the page.
     */
    private boolean isTeacher = false;
    private boolean isShowBack = true;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_right_but)
    ImageView mCreatorBut;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;
    @BindView(R.id.v_line_view)
    View mLineView;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.rv_teacher_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_but)
    TextView mAllText;
    @BindView(R.id.tv_my_but)
    TextView mMyText;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.iv_teacher_list_but)
    ImageView mSelectBut;

    private View mView;
    private AllTreasureFragment mAllFragment;
    private MyTreasureFragment mMyFragment;
    private ArrayList<Fragment> mArrayList;
    private StrategyTeachersAdapter mTeachersAdapter;

    public static TreasureFragment newInstance() {
        // The presenter's constructor already registers itself on the fragment, so setPresenter
        // here stores the same object again. A fragment created any other way keeps a null
        // mPresenter, and onStart then skips the teacher request.
        Bundle args = new Bundle();
        TreasureFragment fragment = new TreasureFragment();
        fragment.setArguments(args);
        fragment.setPresenter(new TreasurePresenter(fragment));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cjg_fragment_treasure, container, false);
        ButterKnife.bind(this, mView);
        mTitle.setText("藏金阁");
        ((BaseActivity)getActivity()).checkNetwork(mContentView, new BaseActivity.OnNetworkListener() {
            @Override
            public void onSuccess() {
                LoadingDialogUtils.getInstance().show(getActivity());
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
        return mView;
    }

    @Override
    public void loadView() {

        User mUser = UserInfoUtils.getUser();
        // A null user counts as a non-teacher. Teachers get the release icon on the creator
        // button.
        if (mUser != null && UserInfo.isTeacher(mUser.level)) {
            mCreatorBut.setImageResource(R.mipmap.release_i);
            mCreatorBut.setVisibility(View.VISIBLE);
            isTeacher = true;
        } else {
            mCreatorBut.setVisibility(View.GONE);
            isTeacher = false;
        }

        // Builds the pages only once and the pager once per view, so repeated loadView calls just
        // update the creator button.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            mAllFragment = AllTreasureFragment.newInstance();
            mMyFragment = MyTreasureFragment.newInstance();
            mMyFragment.setListener(mSelectListener);

            mArrayList.add(mAllFragment);
            mArrayList.add(mMyFragment);
        }
        if (mViewPager.getAdapter() == null) {

            // Pages are served from mArrayList by position: index 0 for all and 1 for mine. This
            // matches the tab buttons and the index that setLineView receives.
            FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mArrayList.get(position);
                }
                @Override
                public int getCount() {
                    return mArrayList.size();
                }
            };
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) { }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
                @Override
                public void onPageSelected(int position) {
                    setLineView(position);
                }
            });
            // The limit equals the page count (2), so neither page is torn down when off screen
            // and both keep their loaded data.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
            // Setting the adapter does not fire onPageSelected for the first page, so the
            // underline and label colours for page 0 are set here by hand.
            setLineView(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests teachers on every start until a response has been delivered, so a start after a
        // failed request tries again.
        if (!isLoadTeachers && mPresenter != null) {
            mPresenter.getTeachers();
        }
    }

    @OnClick(R.id.tv_all_but)
    public void onAllClick() {
        // mViewPager is null once the bindings are cleared, so clicks that come in late are
        // ignored.
        if (mViewPager == null) return;
        // Switches without animation. If the page actually changes, the page listener then calls
        // setLineView(0).
        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_my_but)
    public void onMyClick() {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.iv_teacher_list_but)
    public void onTeacherClick() {

        // On the first tap before teachers have loaded, the request starts but the list cannot
        // open yet, because the adapter is created only in setTeachers; a later tap toggles it.
        if (!isLoadTeachers && mPresenter != null) {
            mPresenter.getTeachers();
        }

        // An empty teacher response produces an adapter with no rows, so from then on the button
        // does nothing visible.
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

        Intent mIntent = new Intent(getContext(), CreateTreasureActivity.class);
        startActivity(mIntent); // 打开创建页面

    }

    @Override
    public void refreshView() {

        // Unlike loadView, this changes only the creator button's visibility and leaves its image
        // alone. For a teacher on the mine page (mIndexTab 1), the filter button is hidden, as
        // setLineView does; a non-teacher always sees it.
        User mUser = UserInfoUtils.getUser();
        if (mUser != null && UserInfo.isTeacher(mUser.level)) {
            mCreatorBut.setVisibility(View.VISIBLE);
            isTeacher = true;
            if (mIndexTab == 1) {
                mSelectBut.setVisibility(View.GONE);
            }
        } else {
            mCreatorBut.setVisibility(View.GONE);
            isTeacher = false;
            mSelectBut.setVisibility(View.VISIBLE);
        }

        // mMyFragment exists only after loadView has run, so a login change before then updates
        // only the buttons.
        if (mMyFragment != null) {
            mMyFragment.refreshView();
        }

    }

    @Override
    public void showToast(String msg) {
        // Uses the inflated view's context, so onCreateView must have run first.
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void setTeachers(ArrayList<Teacher> list) {

        // Rows are string maps read by StrategyTeachersAdapter: a leading "全部" row preselected
        // with user_id "0", then one unselected row per teacher. For two teachers with ids 7 and
        // 9, the list holds three rows with user_id "0", "7" and "9". An empty list leaves no rows
        // at all, not even "全部", and the list itself must be non-null.
        ArrayList<Map<String, String>> mArray = new ArrayList<>();
        if (list.size() > 0) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put("user_name", "全部");
            mMap.put("is_select", "1");
            mMap.put("user_head", "");
            mMap.put("user_id", "0");
            mArray.add(mMap);
            for (Teacher mTeacher : list) {
                Map<String, String> mMap2 = new HashMap<>();
                mMap2.put("user_name", mTeacher.nickname);
                mMap2.put("is_select", "0");
                mMap2.put("user_head", mTeacher.headImg);
                mMap2.put("user_id", String.valueOf(mTeacher.userId));
                mArray.add(mMap2);
            }
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each call sets a fresh layout manager and adapter, replacing any earlier list. The index
        // goes back to 0 because the new row 0 is the one marked selected.
        mIndexTeachers = 0;
        mTeachersAdapter = new StrategyTeachersAdapter(getContext(), mArray);
        mTeachersAdapter.setOnItemClickListener(new StrategyTeachersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the already selected row does nothing. Otherwise, for example with row 0
                // selected and row 2 tapped: row 0 is cleared to "0", row 2 is set to "1",
                // mIndexTeachers becomes 2, the list collapses and screenData gets row 2's
                // user_id. Tapping row 0 after that passes user_id 0.
                if (mIndexTeachers == position) return;
                Map<String, String> tappedRow = mTeachersAdapter.getItem(position);
                if (tappedRow != null) {
                    // is_select is parsed as a number; this code stores only "0" and "1".
                    int mStatus = Integer.valueOf(tappedRow.get("is_select").toString());
                    if (position == 0 && mStatus > 0) return;
                    Map<String, String> previousRow = mTeachersAdapter.getItem(mIndexTeachers);
                    previousRow.put("is_select", "0");
                    mTeachersAdapter.setData(mIndexTeachers, previousRow);
                    if (mStatus > 0) {
                        tappedRow.put("is_select", "0");
                    } else {
                        tappedRow.put("is_select", "1");
                    }
                    mIndexTeachers = position;
                    mTeachersAdapter.setData(position, tappedRow);
                    isShowTeachers = false;
                    mRecyclerView.setVisibility(View.GONE);
                    // parseInt needs a decimal user_id, which setTeachers provides through
                    // String.valueOf.
                    screenData(Integer.parseInt(tappedRow.get("user_id")));
                }
            }
        });

        mRecyclerView.setAdapter(mTeachersAdapter);
        isLoadTeachers = true;
    }

    /**
     * Reloads only the page now shown, passing 1 as the first argument and the chosen row's
     * user_id as the second; the other page keeps its earlier contents.
     */
    private void screenData(int size) {
        if (mIndexTab == 0) {
            if (mAllFragment != null) mAllFragment.loadData(1, size);
        } else {
            if (mMyFragment != null) mMyFragment.loadData(1, size);
        }
    }

    /**
     * 选择卡片监听
     */
    private MyTreasureFragment.SelectTabListener mSelectListener = new MyTreasureFragment.SelectTabListener() {
        @Override
        public void onClick(int type) {
            // Lets the mine page switch tabs. type is used directly as the pager index, so it must
            // be 0 or 1.
            if (mViewPager == null) return;
            mViewPager.setCurrentItem(type, false);
        }
    };

    @Override
    public void setPresenter(TreasureContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Moves the underline under the chosen tab, recolours the labels, records the tab in mIndexTab
     * and collapses the teacher list. The underline is as wide as the text "全部" at a 16dp size.
     * With a window width of 1080, 111 for the 37dp margin and 96 for the text width, tab 0 puts
     * the line at x = 540 - 111 - 96 = 333 and tab 1 at x = 540 + 111 = 651, mirrored about the
     * screen centre.
     */
    public void setLineView(int index) {

        String mValue = "全部";
        int mWidth = DisplayUtil.dip2px(getContext(), 16F);
        int mSize = PaintUtils.getTextWidth(mWidth, mValue);

        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mLineView.getLayoutParams();
        mParams.width = mSize;
        mLineView.setLayoutParams(mParams);

        int mDiffer = 0;
        int winSize = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int mMarginsHorizontal = DisplayUtil.dip2px(getContext(), 37F);

        mLineView.setLayoutParams(mParams);
        mLineView.requestLayout();
        mIndexTab = index;

        isShowTeachers = false;
        mRecyclerView.setVisibility(View.GONE);

        // For teachers, the filter button shows only on page 0; for other users, its visibility is
        // left as it is.
        if (index == 0) { // 全部

            if (isTeacher) {
                mSelectBut.setVisibility(View.VISIBLE);
            }

            mDiffer = winSize / 2  - mMarginsHorizontal - mSize;
            mLineView.setX(mDiffer);
            mAllText.setTextColor(getResources().getColor(R.color.default_font_333333));
            mMyText.setTextColor(getResources().getColor(R.color.default_666666));

        } else { // 我的

            if (isTeacher) {
                mSelectBut.setVisibility(View.GONE);
            }

            mDiffer = winSize / 2 + mMarginsHorizontal;
            mLineView.setX(mDiffer);
            mAllText.setTextColor(getResources().getColor(R.color.default_666666));
            mMyText.setTextColor(getResources().getColor(R.color.default_font_333333));

        }

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // The presenter composes its request with this transformer, so the request ends when the
        // view is destroyed and setTeachers is not called on a view that is gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
