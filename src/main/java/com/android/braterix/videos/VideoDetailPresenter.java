/*
 * Drives a video detail screen by turning view requests into network calls on a video response
 * object and a comment response object, then passing each result or error back to the view. Every
 * request is composed with the view's lifecycle transformer before it is subscribed, so it ends
 * together with the view. The constructor registers itself with the view, so the view has its
 * presenter as soon as one is created. Failures either stop a refresh or load-more indicator or
 * show a toast built from the error.
 */
package com.android.braterix.videos;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.videos.VideoDetail;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.VideoResponse;

import io.reactivex.functions.Consumer;

public class VideoDetailPresenter implements VideoDetailContract.Presenter {

    /**
     * Checked non-null in the constructor, so no callback needs to test it.
     */
    private final VideoDetailContract.View mView;

    private final VideoResponse mResponse;
    private final CommentResponse mCommentResponse;

    public VideoDetailPresenter(VideoDetailContract.View view) {
        mView = Preconditions.checkNotNull(view,"view 为 null");
        // The view is called back before the two response fields below are assigned, so a view
        // that issued a request from inside setPresenter would find them null.
        mView.setPresenter(this);

        mResponse = new VideoResponse();
        mCommentResponse = new CommentResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getDetail(long videoId,String token) {
        // A null token becomes an empty string before the call; the other request methods pass
        // their token through unchanged.
        if(token == null){
            token = "";
        }
        mResponse.getDetail(videoId,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<VideoDetail>>() {
                    @Override
                    public void accept(BaseResponse<VideoDetail> response) throws Exception {
                        // Success and failure both stop the refresh indicator with -1 as the data
                        // count. A failed load does not call setData, so whatever is on screen
                        // stays.
                        mView.setData(response.data);
                        mView.finishRefresh(true,-1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.finishRefresh(false,-1);
                    }
                });
    }

    @Override
    public void getCommentData(long id, long commentId, final int page, int pageSize) {
        // The page argument is not sent in this request; it is only handed to addCommentData so
        // the view can tell a first page from a later one.
        mCommentResponse.getAll(1, pageSize, CommonType.VIDEO_COMMENT.getType(), id,
                commentId,null)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentModel>>() {
                    @Override
                    public void accept(BaseResponse<CommentModel> response) throws Exception {
                        mView.addCommentData(response.data.comments,page);
                    }
                }, e -> {
                    // Errors here always report a load-more failure, whatever page was asked for.
                    mView.finishLoadMore(false);
                    mView.showToast(HttpExceptionUtils.onError(e));
                });
    }

    /**
     * The flag picks praise or cancelPraise and is echoed to praiseSucceed; for example isPraise
     * false calls cancelPraise and then praiseSucceed(false). On error only a toast is shown and
     * the view is not told of any state change.
     */
    @Override
    public void praise(long id,  final boolean isPraise,String token) {
        (isPraise ? mResponse.praise(id,token) : mResponse.cancelPraise(id,token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.praiseSucceed(isPraise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * Works like praise: isCollect chooses collection or cancelCollection and is passed back
     * unchanged to collectSucceed.
     */
    @Override
    public void collect(long id,  final boolean isCollect,String token) {
        (isCollect ? mResponse.collection(id,token) : mResponse.cancelCollection(id,token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.collectSucceed(isCollect);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }


    /**
     * position is not sent to the server; it is carried through to addSucceed along with the
     * created comment.
     */
    @Override
    public void addComment(final int position,long videoId, String content, long replyId, String token) {
        mCommentResponse.add(CommonType.VIDEO_COMMENT.getType(),videoId,replyId,content,token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> response) throws Exception {
                        mView.addSucceed(position,response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void getChildrenComments(long parentId,long commentId,final int page, int pageSize) {
        mResponse.getChildrenComments(parentId,1,pageSize,commentId,null)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentsFrom>>() {
                    @Override
                    public void accept(BaseResponse<CommentsFrom> response) throws Exception {
                        mView.addCommentData(response.data.comments,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed page 1 stops the refresh indicator, and any other page stops
                        // load-more instead.
                        if(page == 1) {
                            mView.finishRefresh(false,-1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }
}
