/*
 * Declares the two sides of the comment detail screen. The presenter side takes requests for
 * praises, the opinion, paged comments, and moderation actions, and the view side receives the
 * results. In the presenter shown, values such as page, position and itemDataIndex come back
 * unchanged in the matching view callback, so the view can tell which request answered.
 */
package com.android.braterix.live.comment;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.comments.CommentModel;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;

import java.util.ArrayList;

/**
 *  功能：直播的详情页的契约类
 */
public interface CommentDetailContract {

    interface Presenter extends BasePresenter {

        void getPraises(long id);

        void getOpinion(long opinionId,String key);

        void getComments(long opinionId,int page,int pageSize);

        void onPraise(boolean praise, long id,String key);

        void addComment(String content,long opinionId, String token,long parentId,int position);

        /**
         * position and itemDataIndex are handed back as the same pair through deleteSucceed after
         * a successful delete.
         */
        void deleteComment(int position,int itemDataIndex, long commentId,String key);

        void bannedComment(long userId,String key);

        void disabled(long userId,String key);
    }

    interface View extends BaseView<Presenter> {

        void setPraiseView(ArrayList<Praise> praises);

        void setOpinionData(EssenceModel<MsgOpinion> data);

        void addItemData(CommentModel data,int page);

        void showLoadFailing(boolean show);

        void finishRefresh(boolean success);

        void finishLoadMore(boolean success);

        void loadingView(boolean show);

        void praiseSuccess(boolean praise);

        void showToast(String info);

        /**
         * position is the value given to addComment, returned together with the created comment.
         */
        void commentSuccess(CommentsFrom comment,int position);

        void deleteSucceed(int position,int itemDataIndex);

        void disabledSucceed(long userId);

        /**
         * The presenter calls this with false when sending a comment fails.
         */
        void sendContenting(boolean isRefresh);
    }

}
