/*
 * Sends the form values through TreasureResponse and reports back to the view: any emitted
 * response leads to snedSucceed without inspecting its body, and any error leads to showToast with
 * the error's message.
 */
package com.android.braterix.cjg.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.response.TreasureResponse;

import io.reactivex.functions.Consumer;

public class SaveTreasurePresenter implements SaveTreasureContract.Presenter {

    private final SaveTreasureContract.View mView;

    private final TreasureResponse mTreasureResponse;

    public SaveTreasurePresenter(SaveTreasureContract.View view) {
        mView = Preconditions.checkNotNull(view,"strategyView 为 null");
        // Registering here means the view's presenter field points to this object as soon as
        // construction runs.
        mView.setPresenter(this);
        mTreasureResponse = new TreasureResponse();
    }

    @Override
    public void create(String title, String content, String stopTime, String endTime, int price,
                       String variety, String point, String stopProfit, String stopLoss,
                       String introduce, String token) {

        // An extra argument of 1 is always passed after introduce; compose applies the view's
        // lifecycle transformer, so the request stops delivering results when that lifecycle ends.
        mTreasureResponse.create(title,content,stopTime,endTime,price,variety,point,stopProfit,stopLoss, introduce, 1, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        mView.snedSucceed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void start() {

    }
}
