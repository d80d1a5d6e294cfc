/*
 * Drives the home feed for the view it is built with. When the view asks for a feed page or an
 * item action, the presenter sends the matching request through one of the response objects it
 * creates itself. Every request goes through the view's lifecycle transformer before subscribing,
 * and its reply reaches the view later on one of two callbacks. Success callbacks echo the
 * position, page or flag the caller supplied so the view can update the right row, and most
 * failures show the message from HttpExceptionUtils.onError. Page 1 of the feed uses a different
 * request from later pages.
 */
package com.android.braterix.home;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.HomeModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.HomeResponse;
import com.braterix.library.response.NoticeResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Receives every result and supplies the lifecycle transformer that each request is composed
     * with; it cannot be null after construction.
     */
    private final HomeContract.View mView;
    /**
     * Each response helper below is created once in the constructor and reused by every call on
     * this presenter.
     */
    private final HomeResponse mHomeResponse;
    private final CommentResponse mCommentResponse;
    private final UserResponse mUserResponse;
    private final TopicsResponse mTopicsResponse;
    private final AttentionResponse mAttentionResponse;
    private final NoticeResponse mNoticeResponse;

    public HomePresenter(HomeContract.View homeView) {
        // Guava's checkNotNull throws a NullPointerException with this message when homeView is
        // null.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        // The view gets this presenter before the response fields are assigned, so the view must
        // not call presenter methods from inside setPresenter, where those fields are still null.
        mView.setPresenter(this);
        mHomeResponse = new HomeResponse();
        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
        mTopicsResponse = new TopicsResponse();
        mAttentionResponse = new AttentionResponse();
        mNoticeResponse = new NoticeResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(int page, int pageSize, long ltRecommendId, String accessToken, boolean isFirst) {
        // Only page 1 fetches the recommend index; every other value, including 0 or a negative
        // page, goes to getRecommendData, which ignores isFirst.
        if (page == 1) {
            mHomeResponse.getRecommendIndex(accessToken).compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<HomeModel>>() {
                        @Override
                        public void accept(BaseResponse<HomeModel> response) throws Exception {
                            // Success hands the whole HomeModel to the one-argument setData and
                            // hides the loading view, but does not call finishRefresh.
                            mView.setData(response.data);
                            mView.loadingView(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed first page both hides the loading view and ends the
                            // refresh, with dataCount -1.
                            mView.loadingView(false);
                            mView.finishRefresh(false, -1);
                            // With isFirst true the initial load fails silently; later refreshes
                            // show the error, passing the raw Throwable rather than an
                            // HttpExceptionUtils message.
                            if (!isFirst) {
                                mView.showToast(throwable);
                            }
                        }
                    });
        } else {
            getRecommendData(ltRecommendId, page, pageSize, accessToken);
        }
    }

    /**
     * Loads rows after the first page. ltRecommendId is forwarded to the request together with
     * pageSize.
     */
    public void getRecommendData(long ltRecommendId, int page, int pageSize, String accessToken) {
        mHomeResponse.getRecommend(ltRecommendId, 1, pageSize, accessToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TopicMessage>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TopicMessage>> response) throws Exception {
                        // The list goes to the two-argument setData together with the caller's
                        // page, unchanged.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure hides the loading view and ends load-more as failed, without a
                        // toast.
                        mView.loadingView(false);
                        mView.finishLoadMore(false);
                    }
                });
    }

    /**
     * isPraise picks the add or the cancel request, both on a TOPICS item; praiseSucceed echoes
     * position and isPraise only once the server succeeds.
     */
    @Override
    public void praise(int position, boolean isPraise, long id, String accessToken) {
        (isPraise ? mCommentResponse.addPraise(id, CommonType.TOPICS.getType(), accessToken) :
                mCommentResponse.cancelPraise(id, CommonType.TOPICS.getType(), accessToken))
                .compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.praiseSucceed(position, isPraise);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * Same pattern as praise: isCollection chooses add or cancel, and collectionSucceed echoes
     * position and isCollection on success.
     */
    @Override
    public void collection(int position, boolean isCollection, long id, String accessToken) {
        (isCollection ? mCommentResponse.addCollection(id, CommonType.TOPICS.getType(), accessToken) :
                mCommentResponse.cancelCollection(id, CommonType.TOPICS.getType(), accessToken)).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.collectionSucceed(position, isCollection);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * Success only shows a fixed toast; no list callback runs, so the feed rows are not changed by
     * this call.
     */
    @Override
    public void banned(long id, String accessToken) {
        mUserResponse.forbidden(id, accessToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.showToast("禁言成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * Same shape as banned, using the disabled request and its own fixed toast.
     */
    @Override
    public void disabled(long id, String accessToken) {
        mUserResponse.disabled(id, accessToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.showToast("禁用成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * position is not sent to the server; it is echoed to deleteSucceed and refers to the row
     * index at call time.
     */
    @Override
    public void delete(int position, long id, String accessToken) {
        mTopicsResponse.delete(id, accessToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.deleteSucceed(position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * For example, type 3 with targetId 42 sends 42, while type 1 with targetId 42 sends 0; only
     * the local parameter is reassigned.
     */
    @Override
    public void setTop(int position, long id, int type, long targetId, String accessToken) {
        // 仅当 type 为 3 时传入 targetId，否则传 0
        targetId = type == 3 ? targetId : 0;
        mTopicsResponse.setTop(id, type, targetId, accessToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.setTopSucceed(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void attend(boolean isAttend, int position, long id, String accessToken) {
    }

    /**
     * Unlike praise and collection, the item type comes from the caller and the success value is
     * ignored; attentionSuccessful takes isAttend before position.
     */
    @Override
    public void attention(int position, boolean isAttend, long id, int type, String accessToken) {
        (isAttend ? mAttentionResponse.add(type, id, accessToken) : mAttentionResponse.cancel(type, id, accessToken))
                .compose(mView.getLifecycleTransformer()).subscribe(o -> mView.attentionSuccessful(isAttend, position),
                o -> mView.showToast(HttpExceptionUtils.onError(o)));
    }
}
