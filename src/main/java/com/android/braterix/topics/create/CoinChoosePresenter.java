/*
 * Presenter that requests the welfare tag strings on each getData call and gives them to the view,
 * or gives it an error text through showToast. The view must be non-null and is handed this
 * presenter during construction.
 */
package com.android.braterix.topics.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.AttentionResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CoinChoosePresenter implements CoinChooseContract.Presenter {

    private final CoinChooseContract.View mView;

    private final AttentionResponse mResponse;

    public CoinChoosePresenter(CoinChooseContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new AttentionResponse();
    }

    @Override
    public void getData() {
        mResponse.getWelfareTags()
                .subscribe(new Consumer<BaseResponse<ArrayList<String>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<String>> data) throws Exception {
                        // data.data is passed on as is; the dialog skips null or empty lists.
                        mView.setData(data.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog's showToast has an empty body, so a failed request shows
                        // nothing there.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    @Override
    public void start() {
    }


}
