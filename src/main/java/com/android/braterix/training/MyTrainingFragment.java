/*
 * Shows a paged list of courses with pull-to-refresh and load-more, and shows an empty-state view
 * when there is no user token or page 1 comes back empty. loadView builds the list and the refresh
 * listener, registers for CreateEvent and loads page 1. loadData chooses the presenter call from
 * the stored user and passes the last shown item's ids as the paging cursor. The presenter answers
 * through setData, finishRefresh and finishLoadMore, which update the adapter, mPageIndex and the
 * load-more switch.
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
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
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

public class MyTrainingFragment extends BaseFragment implements MyTrainingContract.View {

	@BindView(R.id.rv_content_list)
	RecyclerView mRecyclerView;

	@BindView(R.id.srf_content_layout)
	SmartRefreshLayout mSmartRefreshLayout;

	@BindView(R.id.ll_ask_view)
	RelativeLayout mNoDataView;

	private SmartRefreshManager mSmartRefreshManager;

	private View mView;

	private MyTrainingContract.Presenter mPresenter;

	private LinearLayoutManager mLayoutManager;

	private CourseAdapter mAdapter;


	/**
	 * mPageIndex is the last page that added items; load-more asks for mPageIndex + 1, and setData
	 * advances it only when a page returns at least one course.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 10;
	/**
	 * ltCourseId and ltOrderId form the cursor sent with later pages, taken from the last adapter
	 * item; both are reset whenever page 1 is requested.
	 */
	private long ltCourseId = 0;
	public static MyTrainingFragment newInstance() {
		return new MyTrainingFragment();
	}
	/**
	 * Teacher id passed to getMy; it changes only through loadData(int, int), and refreshView sets
	 * it back to 0.
	 */
	private long mTeacherId = 0;
	private SelectTabListener mListener = null;

	private String ltOrderId = null;

	/**
	 * Tracks whether the empty-state view is showing, so isShowNoDataView calls showNoData or
	 * hideView only when the state actually changes.
	 */
	private boolean isShowNoData = false;

	public void setListener(SelectTabListener listener) {
		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.training_fragment_my, container, false);
		ButterKnife.bind(this, mView);
		// Creating the presenter calls setPresenter on this fragment, which already assigns
		// mPresenter; loadView must run after this so loadData finds a presenter.
		mPresenter = new MyTrainingPresenter(this);
		loadView();
		return mView;
	}


	/**
	 * Reloads from page 1 when a CreateEvent with code 1 is posted; it is delivered on the main
	 * thread because it touches views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCreate(CreateEvent event) {
		if (event.getCode() == 1) {
			loadData(1);
		}
	}

	@Override
	public void loadView() {
		// With a null or empty token the empty-state view is shown before the list is built, but
		// loadData still runs at the end.
		String star = UserInfoUtils.getUserToken();
		if (star == null || star.isEmpty()) {
			isShowNoDataView(true);
		} else {
			isShowNoDataView(false);
		}

		mLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
		mLayoutManager.setSmoothScrollbarEnabled(true);
		mLayoutManager.setAutoMeasureEnabled(true);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(
				mView.getContext(), LinearLayoutManager.VERTICAL,
				1, getResources().getColor(R.color.default_color_e8e8e8)));
		mAdapter = new CourseAdapter(getContext(), new ArrayList<>());
		mAdapter.setOnItemClickListener(new CourseAdapter.OnItemViewClickListener() {
			@Override
			public void onItemClick(int position) {
				Course model = mAdapter.getItem(position);
				if (model != null) {
					Intent intent = new Intent(getContext(), LiveCourseActivity.class);
					intent.putExtra("course_id", model.courseId);
					startActivity(intent);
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

		// EventBus throws if the same subscriber registers twice, so this check guards repeated
		// onCreateView calls; onDestroy does the matching unregister.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadData(1);
	}

	private void isShowNoDataView(boolean isVisible) {
		if (isVisible) {
			if (!isShowNoData) {
				((BaseActivity) getActivity()).showNoData(mNoDataView, "你没有加入任何私房课", "立即加入", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mListener != null) {
							mListener.onClick(0);
						}
					}
				});
				mRecyclerView.setVisibility(View.GONE);
				isShowNoData = true;
			}
		} else {
			if (isShowNoData) {
				((BaseActivity) getActivity()).hideView(mNoDataView);
				mRecyclerView.setVisibility(View.VISIBLE);
				isShowNoData = false;
			}
		}
	}

	private void loadData(int pageIndex) {
		if (mPresenter == null) {
			return;
		}
		// Page 1 is always requested with course id 0 and no order id. Later pages use the last
		// item's ids, and if the adapter is empty the previous cursor values are kept.
		if (pageIndex == 1) {
			ltCourseId = 0;
			ltOrderId = null;
		} else {
			if (mAdapter != null && mAdapter.getItemCount() > 0) {
				Course model = mAdapter.getItem(mAdapter.getItemCount() - 1);
				ltCourseId = model.courseId;
				ltOrderId = model.orderId;
			}
		}

		User userInfo = UserInfoUtils.getUser();
		// Teachers get getAlls, keyed by their user id and course cursor, and everyone else needs
		// a non-null token for getMy. Without a token nothing is requested: page 1 ends the
		// refresh as a success with -1, and later pages end the load-more as failed.
		if (userInfo != null && UserInfo.isTeacher(userInfo.level)) {
			mPresenter.getAlls(pageIndex, mPageSize, userInfo.userId, ltCourseId);
		} else {
			String token = UserInfoUtils.getUserToken();
			if (token != null) {
				mPresenter.getMy(pageIndex, mPageSize, mTeacherId, ltOrderId, token);
			} else {
				if (pageIndex == 1) {
					finishRefresh(true, -1);
				} else {
					finishLoadMore(false);
				}

			}
		}
	}

	@Override
	public void finishRefresh(boolean success, int totalLast) {
		mSmartRefreshManager.finishRefresh(success, totalLast);
	}

	@Override
	public void finishLoadMore(boolean success) {
		mSmartRefreshManager.finishLoadMore(success);
	}

	/**
	 * Refreshes the empty-state view from the token, stores teacherId for later getMy calls, then
	 * loads the given page.
	 */
	public void loadData(int pageIndex, int teacherId) {
		String star = UserInfoUtils.getUserToken();
		if (star == null || star.isEmpty()) {
			isShowNoDataView(true);
		} else {
			isShowNoDataView(false);
		}

		mTeacherId = teacherId;
		loadData(pageIndex);
	}

	@Override
	public void refreshView() {
		loadData(1, 0);
	}

	@Override
	public void showToast(String msg) {
		ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
	}

	@Override
	public void setData(ModelFrom<Course> data, int pageIndex) {
		ArrayList<Course> list = data.messages;
		if (list != null) {
			// Load-more stays on only when this page was full and the items counted so far are
			// below the total. For example, with a page size of 10, page 2 returning 10 items and
			// totalCount 25 gives 20 < 25, so it stays on; with totalCount 20 it turns off.
			if (list.size() >= mPageSize && mPageSize * pageIndex < data.totalCount) {
				mSmartRefreshLayout.setEnableLoadMore(true);
			} else {
				mSmartRefreshLayout.setEnableLoadMore(false);
			}
		} else {
			mSmartRefreshLayout.setEnableLoadMore(false);
		}

		// On page 1, a null or empty list shows the empty-state view, and the refresh is finished
		// with the item count (0 when null).
		if (pageIndex == 1) {
			boolean isShow = list == null || list.size() <= 0;
			isShowNoDataView(isShow);
			finishRefresh(true, list != null ? list.size() : 0);
		} else {
			finishLoadMore(true);
		}
		// An empty page 1 leaves the old adapter items in place behind the empty-state view;
		// mPageIndex moves only when items arrive.
		if (list != null && list.size() > 0) {
			if (pageIndex == 1) {
				mAdapter.setNewData(list);
			} else {
				mAdapter.addData(list);
			}
			mPageIndex = pageIndex;
		}
	}

	@Override
	public void setPresenter(MyTrainingContract.Presenter presenter) {
		mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showLoadFailing(boolean visible) {

	}

	@Override
	public LifecycleTransformer getLifecycleTransformer() {
		// Requests are disposed when the fragment's view is destroyed, since every callback
		// updates those views.
		return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 选择tab
	 */
	public interface SelectTabListener {
		void onClick(int index);
	}
}
