/*
 * Loads the prize list and performs draws for the wheel screen through a RankingResponse, passing
 * each result or error back to the view. Both requests are composed with the view's lifecycle
 * transformer, so they end with the view. After a successful draw the view unlocks the wheel
 * itself when the spin ends.
 */
package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.ranking.Awards;
import com.braterix.library.model.ranking.AwardsFrom;
import com.braterix.library.response.RankingResponse;

import io.reactivex.functions.Consumer;

public class TurnplatePresenter implements TurnplateContract.Presenter {

    private final TurnplateContract.View mView;
    private final RankingResponse mResponse;

    public TurnplatePresenter(TurnplateContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        // Registers itself with the view before mResponse is assigned, so the view must not start
        // a request from inside setPresenter.
        mView.setPresenter(this);
        // response 初始化
        mResponse = new RankingResponse();
    }

    @Override
    public void start() {

    }

    /**
     * 获取奖品信息
     */
    @Override
    public void getData() {
        mResponse.getRanking().compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<AwardsFrom>>() {
                    @Override
                    public void accept(BaseResponse<AwardsFrom> response) throws Exception {
                        // response.data may be null; setViewData returns early in that case.
                        mView.setViewData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a toast on failure; the view's isRefresh stays true, so a later
                        // loadData call would ask again.
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * 获取礼物
     */
    @Override
    public void takeGift(String userToken) {
        // On success the wheel stays locked until the spin ends; both error branches unlock it, an
        // ApiException showing its own message and other errors the text from HttpExceptionUtils.
        mResponse.lottery(userToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Awards>>() {
                    @Override
                    public void accept(BaseResponse<Awards> response) throws Exception {
                        // Passes the drawn award to the view, which maps it to a segment and
                        // starts the spin.
                        mView.takeSucceed(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ApiException 直接提示其消息
                        if (throwable instanceof ApiException) {
                            mView.showToast(throwable.getMessage());
                            mView.setOnTurnplate(true);
                        } else {
                            mView.setOnTurnplate(true);
                            // 给出错误提示
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    }
                });
    }
}
