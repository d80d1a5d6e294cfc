/*
 * Declares both sides of the video detail screen: the Presenter makes requests for the detail,
 * praise, collect, comments and child comments, and the View receives the results. Comment paging
 * takes the last shown item's id as lastId, together with page and pageSize. The activity passes a
 * list position into addComment and reads it back in addSucceed to find the comment that got a
 * reply.
 */
package com.android.braterix.videos;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.videos.VideoDetail;

import java.util.ArrayList;

/**
 * Pairs the video detail screen with its presenter.
 */
public interface VideoDetailContract {
    interface Presenter extends BasePresenter {

        //获取视频信息详情
        void getDetail(long videoId, String token);

        //点赞
        void praise(long videoId, boolean result, String token);

        //收藏
        void collect(long videoId, boolean result, String token);

        //发送评论信息
        void addComment(int position, long videoId, String content, long replyId, String token);

        //获取评论
        void getCommentData(long videoId, long lastId, int page, int pageSize);

        //获取子集评论
        void getChildrenComments(long parentId, long lastId, int page, int pageSize);
    }

    interface View extends BaseView<VideoDetailContract.Presenter> {
        //设置数据信息
        void setData(VideoDetail data);

        //收藏信息
        void collectSucceed(boolean result);

        //点赞信息
        void praiseSucceed(boolean result);

        //获取评论数据
        void addCommentData(ArrayList<Comment> data, int page);

        //发送评论
        void addSucceed(int position, Comment comment);

        //刷新状态
        void finishRefresh(boolean result, int dataCount);

        //加载状态
        void finishLoadMore(boolean result);

        //显示
        void showToast(String msg);
    }
}
