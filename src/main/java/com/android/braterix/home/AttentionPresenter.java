/*
 * Turns the attention screen's user actions into network requests and reports each result back to
 * the view. Every request is composed with the view's lifecycle transformer and subscribed at
 * once. On success it calls the one matching view callback, echoing the caller's position and
 * flags; on failure most methods show the text from HttpExceptionUtils.onError as a toast. getData
 * instead reports failure by ending the refresh or load-more, and picks between the combined
 * home-attention request and the paged info list.
 */
package com.android.braterix.home;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AttentionPresenter implements AttentionContract.Presenter {

    /**
     * All five fields are final and set once in the constructor, so the presenter holds no
     * per-request state; each request's position, page and flags travel as captured arguments.
     */
    private final AttentionContract.View mView;
    private final AttentionResponse mResponse;
    private final CommentResponse mCommentResponse;
    private final UserResponse mUserResponse;
    private final TopicsResponse mTopicsResponse;

    public AttentionPresenter(AttentionContract.View view) {
        // checkNotNull throws NullPointerException with this message when view is null, before
        // anything is registered or created.
        mView = Preconditions.checkNotNull(view, "homeView 为 null");
        // The view receives this presenter from within the constructor, before the four response
        // objects are assigned.
        mView.setPresenter(this);

        mResponse = new AttentionResponse();
        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
        mTopicsResponse = new TopicsResponse();

    }

    /**
     * Nothing is loaded here; feed data arrives only when the view calls getData.
     */
    @Override
    public void start() {

    }

    /**
     * 获取数据
     *
     * @param type       获取数据类型
     * @param lastInfoId 分页请求的上一页最后一条动态id
     * @param page       分页请求页数
     * @param pageSize   分页请求数量
     * @param token      token
     */
    @Override
    public void getData(final String type, final long lastInfoId, final int page, final int pageSize, final String token) {
        // A null token is sent as an empty string in both branches below, while the other request
        // methods pass token on as given.
        String accessToken = token == null ? "" : token;
        // Only the first page of the all feed uses the combined home-attention request; later
        // pages of all, and every page of other types, go through getInfos keyed by lastInfoId.
        // For example, type all with page 2 takes the else branch.
        if ("all".equals(type) && page == 1) {
            mResponse.getHomeAttention(accessToken).compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<HomeAttention>>() {
                        @Override
                        public void accept(BaseResponse<HomeAttention> response) throws Exception {
                            mView.loadingView(false);
                            // The combined result goes to setAllData rather than setData, along
                            // with page, which in this branch is always 1.
                            mView.setAllData(response.data, page);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.loadingView(false);
                            // This branch only runs for page 1, so a failure always ends the
                            // refresh, with -1 as the count because no data arrived.
                            mView.finishRefresh(false, -1);
                        }
                    });
        } else {
            mResponse.getInfos(lastInfoId, pageSize, type, accessToken).compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<ArrayList<TopicMessage>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<TopicMessage>> response) throws Exception {
                            // page is passed on unchanged, so the view receives the page number
                            // the data was requested for.
                            mView.setData(response.data, page);
                        }
                    }, throwable -> {
                        mView.loadingView(false);
                        // page decides which indicator to stop: page 1 ends a refresh and any
                        // other page ends a load-more, so page 3 calls finishLoadMore(false).
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    });
        }
    }

    /**
     * 关注用户/取消关注
     *
     * @param position  推荐用户点击位置
     * @param attention true 关注用户/ false 取消用户
     * @param userId    用户id
     * @param type      关注类型
     * @param from      1 推荐用户列表/ 2 动态列表
     * @param token     token
     */
    @Override
    public void attention(final int position, final boolean attention, long userId, int type, int from, String token) {
        (attention ? mResponse.add(type, userId, token) : mResponse.cancel(type, userId, token))
                .compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> {
                    // The response body is ignored; success reports back the same from, attention
                    // and position the caller passed in.
                    mView.attentionSuccessful(from, attention, position);
                }, e -> mView.showToast(HttpExceptionUtils.onError(e)));
    }

    /**
     * 给动态点赞/ 取消点赞
     *
     * @param position 点击位置
     * @param praise   true 点赞/ false 取消点赞
     * @param id       动态id
     * @param token    token
     */
    @Override
    public void praise(final int position, final boolean praise, long id, String token) {
        // Both branches use the topic type from CommonType, so only the request chosen by praise
        // differs.
        Observable<BaseResponse<String>> observable = praise ?
                mCommentResponse.addPraise(id, CommonType.TOPICS.getType(), token) :
                mCommentResponse.cancelPraise(id, CommonType.TOPICS.getType(), token);
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // praise is echoed back, so the view gets the state that was requested
                        // rather than one read from the response.
                        mView.praiseSucceed(position, praise);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only show the text from HttpExceptionUtils.onError, and no
                        // success callback runs.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 给动态收藏/ 取消收藏
     *
     * @param position   点击位置
     * @param collection true 收藏/ false 取消收藏
     * @param id         动态id
     * @param token      token
     */
    @Override
    public void collection(final int position, final boolean collection, long id, String token) {
        // Mirrors praise: same topic type, request chosen by collection, and collection echoed
        // back on success.
        Observable<BaseResponse<String>> observable = collection ?
                mCommentResponse.addCollection(id, CommonType.TOPICS.getType(), token) :
                mCommentResponse.cancelCollection(id, CommonType.TOPICS.getType(), token);
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.collectionSucceed(position, collection);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * banned and disabled report success only as a fixed toast with no position, so no list-item
     * callback is made.
     */
    @Override
    public void banned(long id, String token) {
        mUserResponse.forbidden(id, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast("禁言成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void disabled(long id, String token) {
        mUserResponse.disabled(id, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.showToast("禁用成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    /**
     * On success only position goes back to the view; id is used only to build the request.
     */
    @Override
    public void delete(final int position, long id, String token) {
        mTopicsResponse.delete(id, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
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

    @Override
    public void setTop(final int position, long id, int type, long targetId, String token) {
        // 仅 type 为 3 时传入 targetId，否则传 0
        targetId = type == 3 ? targetId : 0;
        // targetId is a non-final parameter reassigned above and is read only here, outside the
        // anonymous classes, which is why the reassignment compiles. For example, type 2 with
        // targetId 55 sends 0.
        mTopicsResponse.setTop(id, type, targetId, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // As in delete, success returns only position.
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
     * Marks topic id as recommended; as with banned and disabled, the only feedback is a toast.
     */
    @Override
    public void recommend(long id, String token) {
        mTopicsResponse.setRecommend(id, token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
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
}
