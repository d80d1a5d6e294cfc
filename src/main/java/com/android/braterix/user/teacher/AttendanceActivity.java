/*
 * Shows a vertical list of attendance records fetched with the current user's token. onCreate
 * inflates the layout and binds views, then builds the presenter, whose constructor hands itself
 * back through setPresenter. loadView runs only after that, so the request has a presenter to go
 * through. The result arrives in setDataView, which tags the first two records and replaces the
 * adapter's contents. Requests are tied to the activity lifecycle and are dropped once it is
 * destroyed.
 */
package com.android.braterix.user.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.AttendanceAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.duty.Attendance;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 值班考勤
 */

public class AttendanceActivity extends BaseActivity implements AttendanceContract.View {

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private AttendanceContract.Presenter mPresenter;

    private AttendanceAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_attendance);
        ButterKnife.bind(this);
        mTitle.setText("值班考勤");
        // The presenter constructor already calls setPresenter on this view, so mPresenter ends up
        // holding the same object twice.
        mPresenter=new AttendancePresenter(this);
        loadView();
    }

    @Override
    public void loadView() {
        // Vertical and not reversed; nested scrolling is turned off below so the list scrolls
        // along with its parent.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty and is filled by setDataView.
        mAdapter = new AttendanceAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        // This is non-null here because onCreate assigns it before calling loadView.
        if(mPresenter!=null){
            String mToken= UserInfoUtils.getUserToken();
            mPresenter.getData(mToken);
        }
    }


    @Override
    public void setDataView(ArrayList<Attendance> data) {
        // A null result leaves the current list on screen.
        if(data!=null){
            // With two or more records, the first gets type 1 and the second type 2. For example,
            // three records become types 1, 2 and unchanged; shorter lists are shown untagged.
            if(data.size()>=2){
                Attendance on = data.get(0);
                on.type=1;
                data.set(0,on);
                Attendance off = data.get(1);
                off.type=2;
                data.set(1,off);
            }
            mAdapter.setNewData(data);

        }
    }

    @Override
    public void setPresenter(AttendanceContract.Presenter presenter) {
        mPresenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer are disposed when the activity reaches
        // onDestroy, so results that arrive later are not delivered.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
