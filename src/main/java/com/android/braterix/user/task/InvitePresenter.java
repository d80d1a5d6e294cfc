/*
 * Fetches the invite home data for a user token and hands it to the bound view, showing the
 * loading state while the request runs. The constructor registers this presenter with the view, so
 * the view can call back into it as soon as it exists. getData subscribes through the view's
 * lifecycle transformer, and both the success and the error path clear the loading state after
 * updating the view.
 */
package com.android.braterix.user.task;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.invite.InviteHome;
import com.braterix.library.response.InviteResponse;

import io.reactivex.functions.Consumer;

public class InvitePresenter implements InviteContract.Presenter {

    private final InviteContract.View mView;
    private final InviteResponse mResponse;

    public InvitePresenter(InviteContract.View userView) {
        this.mView = Preconditions.checkNotNull(userView, "userView 为 null");
        this.mView.setPresenter(this);

        this.mResponse = new InviteResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String userToken) {
        mView.loadingView(true);
        mResponse.getInvite(userToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<InviteHome>>() {
                    @Override
                    public void accept(BaseResponse<InviteHome> response) throws Exception {
                        // response.data is passed on unchanged, so the view receives whatever the
                        // response holds, including null.
                        mView.setData(response.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The throwable is turned into message text by HttpExceptionUtils before
                        // it is toasted, and loading is cleared only after that.
                        mView.showToast(HttpExceptionUtils.onError(e));
                        mView.loadingView(false);
                    }
                });
    }
}
