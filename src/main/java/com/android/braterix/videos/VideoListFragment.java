/*
 * Shows a paged list of videos in a RecyclerView inside a pull-to-refresh layout; tapping an item
 * opens the detail activity, and its share button opens a share popup. onCreateView binds the
 * views, creates a VideoListPresenter, which hands itself back through setPresenter, and then
 * loadView wires up the list and starts the first load. Pull-to-refresh asks for page 1 and
 * load-more asks for mPage + 1, and the presenter answers through setData or the finish methods.
 * refreshStatus sets a one-shot flag so the next refreshData call reloads the list.
 */
package com.android.braterix.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.videos.VideoAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.videos.Video;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class VideoListFragment extends BaseFragment implements VideoListContract.View{
    private VideoListContract.Presenter mPresenter;
    @BindView(R.id.rv_video_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshManager mSmartRefreshManager;
    private VideoAdapter mAdapter;

    private View mView;
    private SharePopupView mShareView;
    /**
     * The last page reported by setData, so load-more asks for the page after it.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * One-shot guard: refreshData loads only while this is true and clears it, so repeated calls
     * do nothing until refreshStatus sets it again.
     */
    private boolean isRefreshData = true;
    /**
     * While false, refreshData shows the loading dialog before the request.
     */
    private boolean isLoadDataSucceed = false;

    public static VideoListFragment newInstance(){
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.video_fragment_list, container, false);
        ButterKnife.bind(this,mView);

        // The presenter's constructor calls setPresenter, which sets mPresenter to the same object
        // this assignment stores.
        mPresenter = new VideoListPresenter(this);

        loadView();
        return mView;
    }

    @Override
    public void setPresenter(VideoListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(),RecyclerView.VERTICAL,false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(),mSmartRefreshLayout);

        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After page 2 is shown, load-more asks for page 3. mPage only moves in setData,
                // so a failed load-more asks for the same page again.
                getData(mPage + 1);
            }
        });

        mAdapter = new VideoAdapter( mView.getContext(),new ArrayList<>());
        mAdapter.setOnItemClickListener(new VideoAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Video video, int position) {
                Intent intent = new Intent(mView.getContext(), VideoDetailActivity.class);
                intent.putExtra("video_id",video.videoId);
                startActivity(intent);
            }

            @Override
            public void onItemShareClick(Video video, int position) {
                sendShare(video);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Runs from onCreateView, so the first load starts after the views and the presenter
        // exist.
        refreshData();
    }

    public void refreshData() {
        if(isRefreshData) {
            // Called before the view is inflated, this leaves the flag set, so a later call still
            // loads.
            if (mView != null) {
                isRefreshData = false;
                if (!isLoadDataSucceed) {
                    loadingView(true);
                }
                getData(1);
            }
        }
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    private void getData(int page) {
        if(mPresenter != null) {
            mPresenter.getData(page, mPageSize);
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess,int dataCount) {
        mSmartRefreshManager.finishRefresh(isSuccess,dataCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void setData(ArrayList<Video> videos, int page) {
        // mPage advances even when the page comes back empty.
        mPage = page;
        // A null or empty result leaves the current items untouched, even on page 1.
        if(videos != null && videos.size() > 0) {
            if (page == 1) {
                mAdapter.setNewData(videos);
            } else {
                mAdapter.addData(videos);
            }
        }
        if(page == 1) {
            finishRefresh(true,-1);
        } else {
            finishLoadMore(true);
        }

        // Load-more stays on only after a full page: with mPageSize 10, a page of 10 keeps it on,
        // while a page of 7 or a null list turns it off.
        if(videos != null && videos.size() >= mPageSize){
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadingView(boolean isShow) {
        if(isShow){
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    private void sendShare(Video video) {
        mShareView = new SharePopupView(getActivity())
                .setTitle(video.title)
                .setContent(video.summary)
                .setUrl("https://m.app.example/#/video/" + video.videoId)
                .setShareListener(mShareListener)
                .open();
    }

    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccessful() {
            showToast("分享成功");
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer stop at the view's DESTROY_VIEW event, so
        // presenter callbacks stop once the bound views are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a share popup that is still open when the fragment is destroyed.
        if(mShareView != null){
            mShareView.dismiss();
            mShareView = null;
        }
    }
}
