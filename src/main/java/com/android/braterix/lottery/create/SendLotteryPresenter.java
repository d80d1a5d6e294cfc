/*
 * Sends the create request for a red packet and reports its progress to the view. A busy flag
 * rejects a second create until the first finishes, and the request is bound to the view's
 * lifecycle. On success or error the presenter hides the loading dialog and clears the flag, then
 * notifies the view.
 */
package com.android.braterix.lottery.create;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.RedPacketResponse;

import io.reactivex.functions.Consumer;

public class SendLotteryPresenter implements SendLotteryContract.Presenter {
    private final SendLotteryContract.View mView;
    private final RedPacketResponse mResponse;


    /**
     * True while a request is in flight; it is set before the call and cleared in both callbacks.
     */
    public boolean isLoadin = false;


    public SendLotteryPresenter(SendLotteryContract.View view) {
        // Throws NullPointerException for a null view, then registers this presenter with that
        // view.
        mView = Preconditions.checkNotNull(view, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new RedPacketResponse();
    }


    @Override
    public void start() {

    }

    @Override
    public void create(long liveId, int type, long userId, int count, double money, String greetings, String userToken) {
        if (isLoadin) {
            mView.showToast("红包发送中，请勿重复提交");
            return;
        }
        isLoadin = true;
        mView.loadingView(true);
        mResponse.create(liveId, type, userId, count, money, greetings, userToken)
                .compose(mView.getLifecycleTransformer())
                .subscribe(s -> {
                            isLoadin = false;
                            mView.loadingView(false);
                            mView.sendSucceed();
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.loadingView(false);
                                // HttpExceptionUtils.onError turns the throwable into the text
                                // shown to the user.
                                mView.showToast(HttpExceptionUtils.onError(throwable));
                                isLoadin = false;
                            }
                        });
    }
}
