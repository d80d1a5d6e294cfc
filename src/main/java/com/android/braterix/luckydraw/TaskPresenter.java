/*
 * Fetches the task record and sends sign requests for a TaskContract.View, passing each result or
 * error back to the view's callbacks. Every request is composed with the view's lifecycle
 * transformer, so its stream stops when that lifecycle ends.
 */
package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ranking.Tasks;
import com.braterix.library.response.RankingResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

public class TaskPresenter implements TaskContract.Presenter {

    private final TaskContract.View mView;
    private final RankingResponse mResponse;
    private final UserResponse mUserResponse;

    public TaskPresenter(TaskContract.View liveView) {
        // Registers itself with the view right away, so constructing the presenter is enough to
        // connect the two.
        mView = Preconditions.checkNotNull(liveView,"liveView 为 null");
        mView.setPresenter(this);

        mResponse = new RankingResponse();
        mUserResponse = new UserResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(String userToken)
    {
        mResponse.getTasks(userToken)
        .compose(mView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<Tasks>>() {
            @Override
            public void accept(BaseResponse<Tasks> req) throws Exception {
                mView.setData(req.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Failures are turned into a message by HttpExceptionUtils and shown as a toast;
                // the load-failing dialog is not raised here.
                mView.showToast(HttpExceptionUtils.onError(e));
            }
        });
    }

    @Override
    public void sign(String userToken)
    {
        mUserResponse.sign(userToken)
                .compose(mView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> req) throws Exception {
                // The response body is ignored, and success alone makes the view add the reward
                // locally.
                mView.signSuccee(true,"");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.signSuccee(false, HttpExceptionUtils.onError(e));
            }
        });
    }
}
