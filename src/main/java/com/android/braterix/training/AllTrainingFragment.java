/*
 * Shows all video courses as a paged list with pull-to-refresh, load-more and a no-data view.
 * Tapping a course opens its detail screen when the user owns it; otherwise it goes to the pay
 * screen or to the presenter. onCreateView binds views and creates the presenter, which registers
 * itself through setPresenter. loadView then wires the adapter, refresh listener and EventBus
 * subscription and loads page 1. Each later page is requested with the last shown course's id as a
 * cursor.
 */
package com.android.braterix.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.CourseAdapter;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.training.live.LiveCourseActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.User;
import com.braterix.library.model.course.Course;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *      work   : 全部视频课
 * </pre>
 */
public class AllTrainingFragment extends BaseFragment implements AllTrainingContract.View {

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_ask_view)
    RelativeLayout mNotDataView;
    private View mView;
    private AllTrainingContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    private CourseAdapter mAdapter;

    /**
     * Last page that setData actually added rows for; load-more asks for the next one.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * 0 until loadData(page, teacherId) sets it; every request after that uses the new value.
     */
    private long mTeacherId = 0;
    /**
     * Cursor for paging: 0 for page 1, otherwise the courseId of the last row in the adapter.
     */
    private long ltCourseId = 0;

    public static AllTrainingFragment newInstance() {
        return new AllTrainingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_live_fragment_all, container, false);
        mView = view;
        ButterKnife.bind(this, view);

        mPresenter = new AllTrainingPresenter(this);

        loadView();
        return view;
    }

    /**
     * Runs on the main thread for each posted CreateEvent; only code 1 reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreate(CreateEvent event) {
        if (event.getCode() == 1) {
            loadData(1);
        }
    }


    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mView.getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.default_color_e8e8e8)));

        mAdapter = new CourseAdapter(getContext(), new ArrayList<>());

        mAdapter.setOnItemClickListener(new CourseAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                Course course = mAdapter.getItem(position);
                if (course != null) {
                    payTreasure(course);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });
        // loadView runs on every onCreateView, and EventBus throws when the same subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData(1);
    }

    private void loadData(int page) {
        if (mPresenter == null) {
            return;
        }
        // Page 1 resets the cursor. Otherwise it takes the last row: if that row's courseId is 57,
        // the request is getAlls(page, 10, teacherId, 57). An empty adapter keeps the previous
        // cursor.
        if (page == 1) {
            ltCourseId = 0;
        } else {
            if (mAdapter != null
                    && mAdapter.getItemCount() > 0) {
                Course item = mAdapter.getItem(mAdapter.getItemCount() - 1);
                this.ltCourseId = item.courseId;
            }
        }
        mPresenter.getAlls(page, mPageSize, mTeacherId, ltCourseId);
    }


    /**
     * The int teacher id is widened to long and stored before loading.
     */
    public void loadData(int page, int teacherId) {
        this.mTeacherId = teacherId;
        loadData(page);
    }

    @Override
    public void finishRefresh(boolean success, int count) {
        mSmartRefreshManager.finishRefresh(success, count);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showLoadFailing(boolean status) {
        if (status) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    /**
     * Tracks whether the no-data view is showing, so showNoData and hideView run only when the
     * state changes.
     */
    private boolean isShowNoData = false;

    @Override
    public void setData(ModelFrom<Course> data, int page) {
        ArrayList<Course> courses = data.messages;
        if (courses != null) {
            // Load-more is enabled only for a full page that still leaves rows uncounted. With 10
            // per page and totalCount 30, page 2 enables it (20 < 30) and page 3 disables it (30 <
            // 30 is false).
            if (courses.size() >= mPageSize && mPageSize * page < data.totalCount) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

        if (page == 1) {
            finishRefresh(true, courses != null ? courses.size() : 0);
            // An empty first page shows the no-data view and returns before the adapter or
            // mPageIndex are touched.
            if (courses == null || courses.size() <= 0) {
                if (!isShowNoData) {
                    ((BaseActivity) getActivity()).showNoData(mNotDataView);
                    isShowNoData = true;
                }
                return;
            }
        } else {
            finishLoadMore(true);
        }
        if (courses != null && courses.size() > 0) {
            if (isShowNoData) {
                ((BaseActivity) getActivity()).hideView(mNotDataView);
                isShowNoData = false;
            }

            if (page == 1) {
                mAdapter.setNewData(courses);
            } else {
                mAdapter.addData(courses);
            }
            // Advances only when rows arrived, so an empty load-more page leads to the same page
            // number being asked for next time.
            mPageIndex = page;
        }
    }

    @Override
    public void setPresenter(AllTrainingContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The course owner goes straight to the detail screen. A logged-in user with a token is handed
     * to the presenter's getPay. With no user, or no token, the pay screen opens.
     */
    public void payTreasure(Course course) {
        User mUser = UserInfoUtils.getUser();
        if (mUser != null) {
            if (mUser.userId == course.userId) {
                startDetailActivity(course);
            } else {
                String userToken = UserInfoUtils.getUserToken();
                if (userToken != null) {
                    mPresenter.getPay(course, userToken);
                } else {
                    startPayActivity(course);
                }
            }
        } else {
            startPayActivity(course);
        }
    }

    @Override
    public void startPayActivity(Course course) {
        // Starts nothing once the view is gone or its context reports an empty package name.
        if (mView != null && !mView.getContext().getPackageName().isEmpty()) {
            Intent intent = new Intent(mView.getContext(), PayTrainingActivity.class);
            intent.putExtra("course_id", course.courseId);
            startActivity(intent);
        }
    }

    @Override
    public void startDetailActivity(Course course) {
        // Also requires a live, attached host activity, since getPay may answer after the user has
        // left the screen.
        if (mView != null && !mView.getContext().getPackageName().isEmpty()
                && !getActivity().isFinishing()
                && isAdded()) {
            Intent intent = new Intent(mView.getContext(), LiveCourseActivity.class);
            intent.putExtra("course_id", course.courseId);
            startActivity(intent);
        }
    }

    @Override
    public void loadingView(boolean status) {
        if (status) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismisses the shared loading dialog, so it doesn't stay on screen after the fragment is
        // destroyed.
        loadingView(false);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions end at DESTROY_VIEW, earlier than full destruction, so presenter callbacks
        // don't reach the views after they are unbound.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
