/*
 * Sends an edited quick item through MessagesResponse.reeditQuick and reports the outcome to the
 * view. The constructor registers the presenter with the view, and the request is bound to the
 * view's lifecycle transformer. Success calls sendSuccess. Failure shows the ApiException message,
 * or a fixed network-error text for any other throwable.
 */
package com.android.braterix.information;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.error.ApiException;
import com.braterix.library.response.MessagesResponse;

import io.reactivex.functions.Consumer;

public class EditInformationPresenter implements EditInformationContract.Presenter {

    private final EditInformationContract.View mInformationView;
    private final MessagesResponse mMessagesResponse;

    public EditInformationPresenter(EditInformationContract.View informationView) {
        // A null view throws NullPointerException before setPresenter is reached.
        mInformationView = Preconditions.checkNotNull(informationView, "informationView 为 null");
        mInformationView.setPresenter(this);

        mMessagesResponse = new MessagesResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendQuick(long sn, String content, String color, String token) {
        // The response body is not read: any success item counts as sent.
        mMessagesResponse.reeditQuick(sn,content,color,token)
                .compose(mInformationView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mInformationView.sendSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof ApiException){
                            mInformationView.showToast(((ApiException) e).getMessage());
                        }else {
                            mInformationView.showToast("网络请求错误");
                        }
                    }
                });
    }
}
