/*
 * Drives the hot screen: it fetches the hot overview and paged hot topics and runs per-item
 * actions, each through a response object it creates itself. Every request is composed with the
 * view's lifecycle transformer, and its reply comes back either through a view callback that
 * echoes the caller's position or page, or through a toast. Success paths only deliver data or
 * echo state. Ending the refresh and hiding the loading view happen here only when the overview
 * request fails.
 */
package com.android.braterix.home;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.home.HomeHot;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.HomeResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class HotAllPresenter implements HotAllContract.Presenter {

    private final HotAllContract.View mView;

    /**
     * Used only for the hot overview request.
     */
    private final HomeResponse mHomeResponse;

    /**
     * Serves the hot topic list and the delete, top and recommend requests.
     */
    private final TopicsResponse mResponse;

    private final UserResponse mUserResponse;

    private final CommentResponse mCommentResponse;

    private final AttentionResponse mAttentionResponse;

    /**
     * setPresenter runs before the response fields are assigned, so the view must not call back
     * into the presenter from inside setPresenter.
     */
    public HotAllPresenter(HotAllContract.View homeView) {
        // Throws a NullPointerException with this message if homeView is null.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mHomeResponse = new HomeResponse();
        mResponse = new TopicsResponse();
        mUserResponse = new UserResponse();
        mCommentResponse = new CommentResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(String accessToken) {
        // Success only hands the data over. Failure ends the refresh with dataCount -1, hides the
        // loading view and always shows the error.
        mHomeResponse.getHomeHot(accessToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<HomeHot>>() {
                    @Override
                    public void accept(BaseResponse<HomeHot> response) throws Exception {
                        mView.setData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.finishRefresh(false, -1);
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void getInfoData(int page, int pageSize, String accessToken) {
        // The two zeros and the literal "hot" are the same on every call; only page, pageSize and
        // accessToken vary.
        mResponse.getInfos(0, 0, page, pageSize, "hot", accessToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TopicMessage>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TopicMessage>> response) throws Exception {
                        // page is passed as setInfoData's page argument.
                        mView.setInfoData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure only shows the error; it neither ends the refresh or load-more
                        // nor hides the loading view.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * isCollection chooses the add or the cancel request on a TOPICS item; collectionSucceed
     * echoes position and isCollection only after the server succeeds.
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
     * Success shows a fixed toast and calls no list callback.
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
     * Same as banned, using the disabled request and its own toast text.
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
     * position is not sent to the server; deleteSucceed gets it back unchanged, as the row index
     * at call time.
     */
    @Override
    public void delete(int position, long id, String accessToken) {
        mResponse.delete(id, accessToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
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
     * For example, type 3 with targetId 7 sends 7, while type 2 with targetId 7 sends 0.
     */
    @Override
    public void setTop(int position, long id, int type, long targetId, String accessToken) {
        // 仅当 type 为 3 时传入 targetId，否则传 0
        targetId = type == 3 ? targetId : 0;
        // targetId has already been forced to 0 unless type is 3. position is returned only after
        // the server accepts the change.
        mResponse.setTop(id, type, targetId, accessToken).compose(mView.getLifecycleTransformer())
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


    /**
     * Sends id through setRecommend; success only shows a fixed toast, and no row is updated
     * through the view.
     */
    @Override
    public void recommend(long id, String accessToken) {
        mResponse.setRecommend(id, accessToken).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.showToast("推荐成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(throwable));
            }
        });
    }

    /**
     * isPraise picks add or cancel on a TOPICS item; praiseSucceed receives position and isPraise
     * only after success, and failure shows the error text.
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
     * The item type comes from the caller rather than TOPICS, the success value is ignored, and
     * attentionSuccessful takes isAttend before position.
     */
    @Override
    public void attention(int position, boolean isAttend, long id, int type, String accessToken) {
        (isAttend ? mAttentionResponse.add(type, id, accessToken) : mAttentionResponse.cancel(type, id, accessToken))
                .compose(mView.getLifecycleTransformer()).subscribe(o -> mView.attentionSuccessful(isAttend, position),
                o -> mView.showToast(HttpExceptionUtils.onError(o)));
    }
}
