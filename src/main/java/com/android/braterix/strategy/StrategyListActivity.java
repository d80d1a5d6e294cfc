/*
 * Hosts a strategy screen: once the base class's network check succeeds, it shows a loading
 * dialog, adds one StrategyFragment into ll_content_view and asks a StrategyListPresenter for the
 * teacher list. The presenter answers through setTeachers, which builds a selectable filter list
 * in a RecyclerView that the right-hand button shows and hides. Picking a row hides the list and
 * reloads the fragment for that teacher. An EventBus CreateEvent with code 1 also reloads the
 * fragment. While clearFragmentsTag returns true, saved fragment state is removed on save and on
 * restore, so the fragment is built fresh each time.
 */
package com.android.braterix.strategy;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.StrategyTeachersAdapter;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.util.ActivityUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.NetworkView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.Teacher;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyListActivity extends BaseActivity
        implements StrategyListContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_teacher_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_right_but)
    ImageView mRightBut;
    @BindView(R.id.rll_parent_layout)
    KPSwitchRootLinearLayout mParentLayout;
    @BindView(R.id.v_head_line_view)
    View mHeadLine;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * isLoadTeachers becomes true only in setTeachers, so until a response arrives every loadView
     * and right-button tap sends another teacher request; isShowTeachers mirrors whether the
     * filter list is visible.
     */
    private boolean isLoadTeachers = false;
    private boolean isShowTeachers = false;
    private boolean isAuthority = false;

    private StrategyListContract.Presenter mPresenter;
    private NetworkView mNetworkView;

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private StrategyTeachersAdapter mTeachersAdapter;

    /**
     * Adapter position of the selected filter row; 0 is the catch-all row that setTeachers puts
     * first.
     */
    private int mIndexTeachers = 0;

    /**
     * Created by the first loadView; later calls only show it, so a refresh never adds a second
     * copy.
     */
    private StrategyFragment mStrategyFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate keeps the FragmentManager from
        // recreating the old fragment, which would sit beside the new one loadView adds, because
        // mStrategyFragment is null after recreation.
        if (savedInstanceState != null && clearFragmentsTag()) {
            //清除保存的fragments
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_fragment_list);
        ButterKnife.bind(this);
        mParentLayout.setFitsSystemWindows(true);
        mTitle.setText("V策略");
        // The presenter's constructor calls setPresenter on this view with itself, so the field is
        // assigned twice with the same instance.
        mPresenter = new StrategyListPresenter(this);
        mHeadLine.setVisibility(View.GONE);
        // Paired with the unregister in onDestroy; Event below receives posts only between the
        // two.
        EventBus.getDefault().register(this);
        // loadView runs only when the check reports success; on failure only the toast is shown.
        checkNetwork((RelativeLayout) findViewById(R.id.rl_content_view), new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        if(mStrategyFragment!=null){
            mStrategyFragment.hideCommentsView();
        }
        this.finish();
    }

    public void showToast(String text){
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the dialog that loadView showed, in case it is still up when the screen goes
        // away.
        loadingView(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CreateEvent event) {
        // Only code 1 reloads; other codes are ignored, as is an event that arrives before the
        // fragment exists.
        if (event.getCode() == 1) {
            if(mStrategyFragment != null) {
                mStrategyFragment.loadData();
            }
        }

    }

    @Override
    public void loadView() {
        // The dialog is shown on every call, including refreshView; in this class it is cancelled
        // only in onDestroy.
        loadingView(true);
        if(!isLoadTeachers) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getTeachers(userToken);
        }
        mRightBut.setImageResource(R.mipmap.choose_s);
        mRightBut.setVisibility(View.VISIBLE);
        if(mStrategyFragment==null) {
            mStrategyFragment = StrategyFragment.newInstance(0, 1, 0, "");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mStrategyFragment, R.id.ll_content_view);
        }else{
            getSupportFragmentManager().beginTransaction().show(mStrategyFragment).commit();
        }

    }

    public void refreshView() {
        loadView();
    }

    @Override
    public void setTeachers(ArrayList<Teacher> teachers) {
        // Each row is a string map with user_name, is_select, user_head and user_id. A non-empty
        // list gets a catch-all row first with user_id 0 and is_select 1, so three teachers give
        // four rows with row 0 selected. An empty list gives no rows, and the right button then
        // never shows the list. teachers must not be null, since size() is called on it.
        ArrayList<Map<String, String>> data = new ArrayList<>();
        if (teachers.size() > 0) {
            Map<String, String> teacher = new HashMap<>();
            teacher.put("user_name", "全部");
            teacher.put("is_select", "1");
            teacher.put("user_head", "");
            teacher.put("user_id", "0");
            data.add(teacher);
            for (Teacher t : teachers) {
                Map<String, String> teach = new HashMap<>();
                teach.put("user_name", t.nickname);
                teach.put("is_select", "0");
                teach.put("user_head", t.headImg);
                teach.put("user_id", String.valueOf(t.userId));
                data.add(teach);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 是否开启平滑滚动条，默认是true
        layoutManager.setSmoothScrollbarEnabled(true);
        // 指示RecyclerView在已知对adapter内容的更改后可以计算项目的大小，以便RecyclerView自己可以在宽度和高度之间做出正确的决定
        layoutManager.setAutoMeasureEnabled(true);
        // 设置Item是否固定大小，来优化RecyclerView的性能
        // 如果知道该RecyclerView子项的高度是设置好的大小，而不会动态更改。
        // 在adapter改变的时候不用从新去测量，如果知道子项的高度是宽度被设置是精确的值，设置true。
        // 或者宽度是match_parent，设置为false。
        mRecyclerView.setHasFixedSize(true);
        // 禁止嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        mTeachersAdapter = new StrategyTeachersAdapter(this, data);
        mTeachersAdapter.setOnItemClickListener(new StrategyTeachersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {

                // Tapping the selected row does nothing. Example: with row 0 selected, tapping row
                // 2 clears row 0's flag, sets row 2's flag to 1, stores 2 as the selection, hides
                // the list and asks the fragment to load type 1 for row 2's user_id. Tapping row 0
                // afterwards follows the same path and loads user_id 0.
                if (mIndexTeachers != position) {
                    Map<String, String> tappedRow = mTeachersAdapter.getItem(position);
                    if (tappedRow != null) {
                        // Rows built above hold only 0 or 1 here, so the parse cannot fail for
                        // them.
                        int is_select = Integer.valueOf(tappedRow.get("is_select").toString());
                        if (position == 0 && is_select > 0) {
                            //已经选中，阻止切换
                            return;
                        }
                        // The previous row is cleared and redrawn before the tapped row is
                        // updated, so the old highlight goes away before the new one is drawn.
                        Map<String, String> previousRow = mTeachersAdapter.getItem(mIndexTeachers);
                        previousRow.put("is_select", "0");
                        mTeachersAdapter.setData(mIndexTeachers, previousRow);
                        if (is_select > 0) {
                            tappedRow.put("is_select", "0");
                        } else {
                            tappedRow.put("is_select", "1");
                        }
                        mIndexTeachers = position;
                        mTeachersAdapter.setData(position, tappedRow);
                        isShowTeachers = false;
                        mRecyclerView.setVisibility(View.GONE);
                        if(mStrategyFragment!=null){
                            mStrategyFragment.loadData(1, Integer.parseInt(tappedRow.get("user_id")));
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mTeachersAdapter);
        isLoadTeachers = true;
    }

    @Override
    public void setAuthority(Boolean authority) {

    }

    @Override
    public void setPresenter(StrategyListContract.Presenter presenter) {
        // Fails fast on a null presenter; the presenter's own constructor is what calls this.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.iv_right_but)
    public void onTeachersClick() {
        // Until a teacher response has arrived, each tap also requests the list again. The
        // visibility toggle happens only once the adapter has rows, so the first tap may only
        // start the request.
        if (!isLoadTeachers) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getTeachers(userToken);
        }
        if (null != mTeachersAdapter && mTeachersAdapter.getItemCount() > 0) {
            if (isShowTeachers) {
                isShowTeachers = false;
                mRecyclerView.setVisibility(View.GONE);
            } else {
                isShowTeachers = true;
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finish() {
        // Because finish is overridden, every call to it, including the one in onBackClick,
        // returns this result code to the caller.
        setResult(10009);
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Removes the fragment state that super just wrote, so the next onCreate starts without
        // it.
        super.onSaveInstanceState(outState);
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter subscriptions composed with this transformer end when the activity is
        // destroyed, so their callbacks do not reach a destroyed view.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Returns true here; a subclass that returns false keeps the saved fragment state in both
     * onCreate and onSaveInstanceState.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
