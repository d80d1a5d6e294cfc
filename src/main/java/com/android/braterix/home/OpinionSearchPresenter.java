/*
 * Presents keyword search over topics and sends like, favourite and follow requests for items in
 * the result list, reporting each outcome back to the view. The constructor registers itself with
 * the view and creates the three response objects that build the request streams. Each action
 * method subscribes through the view's lifecycle transformer, so a stream can end along with the
 * view. Successful results are handed to a matching view callback. Every failure is turned into a
 * toast message by HttpExceptionUtils.
 */
package com.android.braterix.home;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.TopicsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class OpinionSearchPresenter implements OpinionSearchContract.Presenter {

    private final OpinionSearchContract.View mView;
    private final TopicsResponse mResponse;
    private final CommentResponse mCommentResponse;
    private final AttentionResponse mAttentionResponse;

    public OpinionSearchPresenter(OpinionSearchContract.View teacherArticleView) {
        // Fails fast on a null view, and does so before setPresenter is called on it.
        mView = Preconditions.checkNotNull(teacherArticleView, "teacherArticleView 为 null");
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
        mCommentResponse = new CommentResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void getData(long userId, String keyword, int page, int pageSize, String token) {
        // Non-positive ids are sent as null rather than as a number: userId 0 gives null, and 42
        // gives "42".
        String userIdValue = userId > 0 ? String.valueOf(userId) : null;
        // The lifecycle transformer ties the request to the view, so the callbacks below run only
        // while that binding holds.
        mResponse.getSearchInfos(keyword, userIdValue, page, pageSize, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TopicMessage>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TopicMessage>> response)
                            throws Exception {
                        // The page number is passed along unchanged so the view can decide whether
                        // to replace its list (page 1) or append to it.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Page 1 means a pull-to-refresh is in progress, and any other page means
                        // a load-more. So only the spinner that is actually running gets closed,
                        // with -1 as the data count.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void praise(int position, boolean praise, long topicId, String userToken) {
        Observable<BaseResponse<String>> observable;
        // Both branches call with the same topic id, type and token and differ only in the
        // endpoint. Downstream handling is shared.
        if (praise) {
            observable =
                    mCommentResponse.addPraise(topicId, CommonType.TOPICS.getType(), userToken);
        } else {
            observable =
                    mCommentResponse.cancelPraise(topicId, CommonType.TOPICS.getType(), userToken);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Reports the state that was requested, not one read from the response, so
                        // the view sets the row to match the user's action.
                        mView.praiseSucceed(position, praise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void collection(int position, boolean collect, long topicId, String userToken) {
        Observable<BaseResponse<String>> observable;
        // Same shape as praise: add or cancel picked by the flag, with CommonType.TOPICS as the
        // content type.
        if (collect) {
            observable =
                    mCommentResponse.addCollection(topicId, CommonType.TOPICS.getType(), userToken);
        } else {
            observable =
                    mCommentResponse.cancelCollection(topicId, CommonType.TOPICS.getType(),
                            userToken);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Passes the requested collect state along with the row position so the
                        // view can update that row.
                        mView.collectionSucceed(position, collect);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void attention(int position, boolean attention, long userId, int type,
                          String userToken) {
        // type is passed unchanged to both add and cancel.
        Observable<BaseResponse<String>> observable = attention
                ? mAttentionResponse.add(type, userId, userToken)
                : mAttentionResponse.cancel(type, userId, userToken);
        observable.compose(mView.getLifecycleTransformer()).subscribe(o -> {
            // The argument order here is (state, position), the reverse of praiseSucceed and
            // collectionSucceed.
            mView.attentionSuccessful(attention, position);
        }, o -> {
            mView.showToast(HttpExceptionUtils.onError(o));
        });
    }

    @Override
    public void start() {

    }
}
