/*
 * Presenter for a topic message list: it turns view requests into network calls on four response
 * helpers and reports the results back to the view. getData picks a list query from the tab
 * position and from whether an id is set, then gives the view the page of messages and its page
 * number. Each other method sends one add, cancel or moderation request and, on success, tells the
 * view which list position to update or shows a toast. Every request is composed with the view's
 * lifecycle transformer before it is subscribed, and every failure becomes a toast text through
 * HttpExceptionUtils.onError.
 */
package com.android.braterix.topics;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.CommentResponse;
import com.braterix.library.response.TopicsResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TopicsMessagesPresenter implements TopicsMessagesContract.Presenter {

    /**
     * Every result and error callback goes to this view, and its lifecycle transformer wraps each
     * request.
     */
    private final TopicsMessagesContract.View mView;

    /**
     * Serves both list queries and the delete, pin and recommend requests.
     */
    private final TopicsResponse mResponse;

    /**
     * Used only for praise and collection add and cancel, always with the topics content type.
     */
    private final CommentResponse mCommentResponse;

    /**
     * Sends the mute and disable requests for a user id.
     */
    private final UserResponse mUserResponse;

    /**
     * Sends follow and unfollow requests.
     */
    private final AttentionResponse mAttentionResponse;

    public TopicsMessagesPresenter(TopicsMessagesContract.View homeView) {
        // A null view fails construction here with a NullPointerException carrying this message.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        // The view receives this presenter before the constructor returns, so it can call back
        // into it straight away.
        mView.setPresenter(this);
        mResponse = new TopicsResponse();
        mCommentResponse = new CommentResponse();
        mUserResponse = new UserResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void getData(long id,long userId, int tabPos,int page, int pageSize, String token) {
        // A null token becomes an empty string, so the request always carries a token value.
        if (token == null) token = "";
        // Stays null when tabPos is not 1 to 4; then no request is sent and the view gets no
        // callback at all.
        Observable<BaseResponse<ArrayList<TopicMessage>>> observable = null;
        // Tab 1 sorts by "hot" and tab 2 by "newest", tab 3 sends no sort, and tab 4 asks for
        // "quick" only when an id is set; with no id it sends the same unsorted query as tab 3.
        switch (tabPos) {
            case 1:
                // A positive id selects the per-topic query getTopicInfos; zero or a negative id
                // goes to getInfos, which still receives that id, so id 0 on tab 1 calls
                // getInfos(0, userId, page, pageSize, "hot", token).
                if (id>0){
                    observable = mResponse.getTopicInfos(id,userId, page, pageSize, "hot", token);
                }else {
                    observable = mResponse.getInfos(id,userId, page, pageSize, "hot", token);
                }
                break;
            case 2:
                if (id>0){
                    observable = mResponse.getTopicInfos(id,userId, page, pageSize, "newest", token);
                }else {
                    observable = mResponse.getInfos(id,userId, page, pageSize, "newest", token);
                }
                break;
            case 3:
                if (id>0){
                    observable = mResponse.getTopicInfos(id,userId, page, pageSize,  null, token);
                }else {
                    observable = mResponse.getInfos(id,userId, page, pageSize,  null, token);
                }
                break;
            case 4:
                if (id>0){
                    observable = mResponse.getTopicInfos(id,userId, page, pageSize,  "quick", token);
                }else {
                    observable = mResponse.getInfos(id,userId, page, pageSize,  null, token);
                }
                break;
        }

        if (observable != null) {
            observable.compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<ArrayList<TopicMessage>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<TopicMessage>> data) throws Exception {
                            // The page number goes with the data so the view can tell a first page
                            // from an appended one; data.data is passed on without any check.
                            mView.setData(data.data, page);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                            // A failed first page still closes the loading dialog, a later one
                            // the load-more.
                            if (page == 1) mView.finishRefresh(false, -1);
                            else mView.finishLoadMore(false);
                        }
                    });
        }
    }

    @Override
    public void praise(int pos, boolean isAdd, long id, String token) {
        Observable<BaseResponse<String>> observable;
        // isAdd picks add or cancel; the view gets back only the position and the direction, so it
        // updates the item's state itself.
        if (isAdd){
            observable = mCommentResponse.addPraise(id, CommonType.TOPICS.getType(),token);
        }else {
            observable = mCommentResponse.cancelPraise(id, CommonType.TOPICS.getType(),token);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        // Runs only on success, so a failed request leaves the item's praise state
                        // as it was and only shows a toast.
                        mView.praiseSucceed(pos, isAdd);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void collection(int pos, boolean isAdd, long id, String token) {
        Observable<BaseResponse<String>> observable;
        // Same add or cancel choice as praise, but for collections; a failure changes nothing in
        // the view.
        if (isAdd){
            observable = mCommentResponse.addCollection(id, CommonType.TOPICS.getType(),token);
        }else {
            observable = mCommentResponse.cancelCollection(id, CommonType.TOPICS.getType(),token);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.collectionSucceed(pos, isAdd);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void banned(long id, String token) {
        // Mutes the user with this id; success only shows a fixed toast, and the list is left
        // unchanged.
        mUserResponse.forbidden(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.showToast("禁言成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void disabled(long id, String token) {
        // Disables the user with this id; like muting, success only shows a fixed toast.
        mUserResponse.disabled(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.showToast("禁用成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void delete(int pos, long id, String token) {
        // pos is the caller's list position; it is not sent to the server and comes back unchanged
        // so the view can drop that row.
        mResponse.delete(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.deleteSucceed(pos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void setTop(int pos, long id, int type, long targetId, String token) {
        // id, type and targetId go to the server as given; on success the view receives only pos.
        mResponse.setTop(id, type, targetId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.setTopSucceed(pos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void recommend(long id, String token) {
        // Success only shows a fixed toast, so no list position is needed.
        mResponse.setRecommend(id, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> data) throws Exception {
                        mView.showToast("推荐成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void attention(int pos, boolean isAdd , long userId, int type, String token) {
        Observable<BaseResponse<String>> observable;
        if (isAdd){
            // The helper takes type before userId, and the success callback passes isAdd before
            // pos, the reverse of the praise and collection callbacks.
            observable = mAttentionResponse.add(type, userId,token);
        }else {
            observable = mAttentionResponse.cancel(type, userId,token);
        }
        observable.compose(mView.getLifecycleTransformer())
                .subscribe(baseResponse -> mView.attentionSuccessful(isAdd,pos),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

    /**
     * Nothing loads on start; data arrives only when the view calls getData.
     */
    @Override
    public void start() {
    }
}
