/*
 * Defines the two sides of the video list screen: the presenter fetches a page of videos, and the
 * view shows it, stops the refresh or load-more indicator and toggles a loading dialog.
 */
package com.android.braterix.videos;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.videos.Video;

import java.util.ArrayList;

public interface VideoListContract {
    interface View extends BaseView<VideoListContract.Presenter> {
        void finishRefresh(boolean isSuccess,int dataCount);
        void finishLoadMore(boolean isSuccess);
        void showToast(String msg);
        void setData(ArrayList<Video> videos, int page);
        void loadingView(boolean isShow);
    }
    interface Presenter extends BasePresenter {
        void getData(int page,int pageSize);
    }
}
