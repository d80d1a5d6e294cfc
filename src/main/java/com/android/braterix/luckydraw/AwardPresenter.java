/*
 * Fetches the reward list for an AwardContract.View. The constructor stores the view, registers
 * itself with it through setPresenter, and creates the RankingResponse used for requests. getData
 * subscribes to the rewards stream, limited by the view's lifecycle transformer, and hands either
 * the data or an error message back to the view.
 */
package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ranking.Rewards;
import com.braterix.library.response.RankingResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AwardPresenter implements AwardContract.Presenter {

    private final AwardContract.View mView;
    private final RankingResponse mResponse;

    public AwardPresenter(AwardContract.View liveView) {
        super();
        // Throws a NullPointerException carrying this message when no view is passed.
        this.mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        mView.setPresenter(this);
        mResponse = new RankingResponse();
    }

    @Override
    public void start() {
    }

    /**
     * 获取数据
     */
    @Override
    public void getData() {
        // Each call starts a new subscription, and the transformer ends it when the view goes
        // away.
        mResponse.getRewards().compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Rewards>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Rewards>> response) throws Exception {
                        // Passes response.data on unchanged; the view skips a null list.
                        mView.setData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Ends the refresh as failed first, then shows the error text that
                        // HttpExceptionUtils builds from the throwable.
                        mView.finishRefresh(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

}
