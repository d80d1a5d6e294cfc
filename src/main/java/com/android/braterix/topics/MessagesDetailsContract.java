/*
 * Declares the two halves of the message details screen: the requests the presenter accepts and
 * the results it reports back to the view.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.InformationDetail;

import java.io.File;

public interface MessagesDetailsContract {

    /**
     * Result callbacks: praiseSuccess and collectSuccess take a boolean like the praise and
     * collect requests. commentSuccess takes a position, as addComment does.
     */
    interface View extends BaseView<Presenter> {
        void attentionSuccessful(boolean isAttention);
        void praiseSuccess(boolean isPraise);
        void collectSuccess(boolean isCollect);
        void setData(InformationDetail detail);
        void uploadImgSucceed(boolean isDelete,String path,ImageModel image);
        void commentSuccess(Comment comment,int position);
        void showToast(String text);
    }

    interface Presenter extends BasePresenter {
        void addComment(int position,long itemId,long parentId,String content,String imgs,String  atUsers,int isForward,String token);
        void getData(long id,String token);
        void praise(boolean isPraise, long infoId,String token);
        void collect(boolean isCollect, long infoId,String token);
        void attention(boolean isAttention,long userId,int itemType,String token);
        /**
         * Takes both the original file and a thumbnail; isDelete is also a parameter of
         * uploadImgSucceed.
         */
        void uploadImg(boolean isDelete,File original,File thumbnail,String token);
    }
}
