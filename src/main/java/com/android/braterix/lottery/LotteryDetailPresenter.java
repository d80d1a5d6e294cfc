/*
 * Fetches one red packet's details and hands the result to the view. Failures become a toast
 * message via HttpExceptionUtils.
 */
package com.android.braterix.lottery;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.packet.RedPacketFrom;
import com.braterix.library.response.RedPacketResponse;

import io.reactivex.functions.Consumer;

public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {

    private final LotteryDetailContract.View mView;
    private final RedPacketResponse mResponse;

    public LotteryDetailPresenter(LotteryDetailContract.View homeView){
        // Registers itself with the view on construction, so the view's presenter field is set
        // without any extra call.
        this.mView = Preconditions.checkNotNull(homeView,"homeView 为 null");
        this.mView.setPresenter(this);
        mResponse = new RedPacketResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String orderId,String token) {
        // String.valueOf turns a null order id into the text "null" rather than throwing. The
        // request is disposed along with the view's lifecycle.
        mResponse.details(String.valueOf(orderId),token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<RedPacketFrom>>() {
                    @Override
                    public void accept(BaseResponse<RedPacketFrom> response) throws Exception {
                        // response.data is passed on unchecked, and setData ignores null.
                        mView.setData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });

    }
}
