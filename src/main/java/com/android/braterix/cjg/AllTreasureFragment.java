/*
 * Shows a paged treasure list with pull-to-refresh and load-more, and sends item taps into a pay
 * or detail flow. On creation the view is inflated and bound, a presenter is created that
 * registers itself back through setPresenter, and loadView wires the list and requests page 1.
 * Each later page is requested with the id of the last item shown. setData then replaces or
 * appends rows, toggles the empty view and enables or disables load-more. An EventBus event with
 * code 1 also reloads page 1.
 */
package com.android.braterix.cjg;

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
import com.android.braterix.adapter.TreasureAdapter;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.parcelable.TreasureParcelable;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.User;
import com.braterix.library.model.cjg.Treasure;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllTreasureFragment extends BaseFragment implements AllTreasureContract.View {

    /**
     * Last page number that actually delivered items; load-more asks for this plus one.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Stays 0 until loadData(pageNo, userId) sets it, and is then reused by every later request.
     */
    private long mTeacherId = 0;
    /**
     * Id of the last item shown, sent with each request; 0 means start from the top.
     */
    private long ltTreasureId = 0;
    private TreasureAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rl_content_view)
    RelativeLayout mNotDataView;

    private SmartRefreshManager mSmartRefreshManager;

    private AllTreasureContract.Presenter mPresenter;
    /**
     * Tracks whether the empty-data view is showing, so showNoData runs once per empty spell and a
     * later non-empty page hides it.
     */
    private boolean isShowNoData = false;
    private View mView;

    public AllTreasureFragment() {

    }

    public static AllTreasureFragment newInstance() {
        AllTreasureFragment fragment = new AllTreasureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cjg_fragment_all_treasure, container, false);

        ButterKnife.bind(this, mView);

        // The presenter's constructor calls setPresenter, so mPresenter is already set before this
        // assignment. Binding and presenter creation must both come before loadView, because
        // loadData returns early without a presenter and loadView touches the bound views.
        mPresenter = new AllTreasurePresenter(this);

        loadView();

        return mView;
    }

    /**
     * Runs on the main thread. Only code 1 triggers a reload of page 1; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEvent(CreateEvent event) {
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
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mView.getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.default_color_e8e8e8)));

        mAdapter = new TreasureAdapter(getContext(), new ArrayList<Treasure>());
        mAdapter.setOnItemClickListener(new TreasureAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on a row without an item do nothing.
                Treasure model = (Treasure) mAdapter.getItem(position);
                if (model != null) {
                    payTreasure(model);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refresh) {
                loadData(mPageIndex + 1);
            }
        });
        // Guarding against double registration lets loadView run more than once; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadData(1);
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void showLoadFailing(boolean isShow) {
        if (isShow) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    /**
     * For page 1 the id is reset to 0. For a later page it is the treasureId of the adapter's last
     * item: with ten rows whose last id is 57, onLoadMore calls loadData(2) and sends 57. If the
     * adapter is empty, the previous id is kept.
     */
    private void loadData(int pageNo) {
        if (mPresenter == null) {
            return;
        }
        if (pageNo == 1) {
            ltTreasureId = 0;
        } else if (mAdapter != null && mAdapter.getItemCount() > 0) {
            Treasure model = mAdapter.getItem(mAdapter.getItemCount() - 1);
            ltTreasureId = model.treasureId;
        }
        mPresenter.getAlls(pageNo, mPageSize, mTeacherId, ltTreasureId);
    }

    /**
     * Sets the teacher id before loading, so this page and all later ones are filtered by it.
     */
    public void loadData(int pageNo, int userId) {
        mTeacherId = userId;
        loadData(pageNo);
    }

    @Override
    public void finishRefresh(boolean isSuccess, int rowNumber) {
        mSmartRefreshManager.finishRefresh(isSuccess, rowNumber);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are dropped, so callers can pass an error mapping result without
        // checking it.
        if (message != null && !message.isEmpty()) {
            ToastUtils.getInstance().showToast(getContext(), message, Gravity.CENTER);
        }
    }

    /**
     * data must be non-null, since its messages are read at once.
     */
    @Override
    public void setData(ModelFrom<Treasure> data, int pageNo) {
        ArrayList<Treasure> models = data.messages;
        if (pageNo == 1) {
            // The refresh indicator gets the row count, or 0 when messages is null.
            finishRefresh(true, models != null ? models.size() : 0);
            if (models == null || models.size() <= 0) {
                if (!isShowNoData) {
                    ((BaseActivity) getActivity()).showNoData(mNotDataView);
                    isShowNoData = true;
                }
            } else {
                if (isShowNoData) {
                    mNotDataView.setVisibility(View.GONE);
                    isShowNoData = false;
                }
            }
        } else {
            finishLoadMore(true);
        }
        // mPageIndex moves forward only when rows arrive, so an empty load-more leaves the next
        // request on the same page number.
        if (models != null && models.size() > 0) {
            if (pageNo == 1) {
                mAdapter.setNewData(models);
            } else {
                mAdapter.addData(models);
            }
            mPageIndex = pageNo;
        }

        // Load-more is turned off when a page is short, or when the pages so far cover totalCount.
        // With pageSize 10 and totalCount 25: page 2 returning 10 rows gives 20 < 25 and stays
        // enabled; page 3 returning 5 rows is short and disables it.
        if (models == null || models.size() < mPageSize || pageNo * mPageSize >= data.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setPresenter(AllTreasureContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Does nothing before the view exists. A logged-in owner of the item goes straight to the
     * detail screen. A logged-in user with a token goes through the presenter's pay check. Anyone
     * else opens the pay screen directly.
     */
    public void payTreasure(Treasure model) {
        if (mView == null) {
            return;
        }
        User user = UserInfoUtils.getUser();
        if (user != null) {
            if (user.userId == model.userId) {
                startDetailActivity(model);
                return;
            }
            String token = UserInfoUtils.getUserToken();
            if (token != null) {
                mPresenter.getPay(model, token);
            } else {
                startPayActivity(model);
            }
        } else {
            startPayActivity(model);
        }
    }

    @Override
    public void startPayActivity(Treasure model) {
        if (mView == null || model == null) {
            return;
        }
        // Copies the fields the pay screen needs into a parcelable, passed under the key
        // "model_info".
        TreasureParcelable parcelable = new TreasureParcelable();
        parcelable.setTitle(model.title);
        parcelable.setNickname(model.nickname);
        parcelable.setHeadImg(model.headImg);
        parcelable.setServiceDate(model.serviceDate);
        parcelable.setStopSellDate(model.stopSellDate);
        parcelable.setPrice(model.price);
        parcelable.setCreatedAt(model.createdAt);
        parcelable.setIntroduce(model.introduce);
        parcelable.setStatus(model.status);
        parcelable.setUserId(model.userId);
        parcelable.setTreasureId(model.treasureId);

        Intent intent = new Intent(mView.getContext(), PayTreasureActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("model_info", parcelable);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void startDetailActivity(Treasure model) {
        // Skips when the fragment is not attached, since the presenter can call this from an
        // asynchronous callback.
        if (mView == null || !isAdded()) {
            return;
        }
        Intent intent = new Intent(mView.getContext(), DetailActivity.class);
        intent.putExtra("treasure_id", model.treasureId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the shared loading dialog so it does not outlive the fragment.
        loadingView(false);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void refreshView() {
    }
}
