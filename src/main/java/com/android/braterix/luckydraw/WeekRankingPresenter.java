/*
 * Fetches the weekly scores for a user token through a RankingResponse and reports them to the
 * view; the request ends when the view's lifecycle transformer ends it.
 */
package com.android.braterix.luckydraw;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.ranking.ScoreFrom;
import com.braterix.library.response.RankingResponse;

import io.reactivex.functions.Consumer;

/**
 * 周排名
 */
public class WeekRankingPresenter implements WeekRankingContract.Presenter {

    private final WeekRankingContract.View mView;
    private final RankingResponse mResponse;

    public WeekRankingPresenter(WeekRankingContract.View liveView) {
        mView = Preconditions.checkNotNull(liveView, "liveView 为 null");
        mView.setPresenter(this);
        // response 初始化
        mResponse = new RankingResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String token) {
        String userToken = token;
        // A missing token becomes an empty string, so a request is still sent rather than skipped.
        if (userToken == null) {
            userToken = "";
        }
        mResponse.weekScore(userToken).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ScoreFrom>>() {
                    @Override
                    public void accept(BaseResponse<ScoreFrom> scoreFromBaseResponse) throws Exception {
                        // setData runs before the loading dialog is hidden, and setData itself
                        // ends the refresh animation.
                        mView.setData(scoreFromBaseResponse.data);
                        mView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh ends as unsuccessful and the loading dialog is
                        // hidden before the error toast appears; the fragment's isRefresh stays
                        // true.
                        mView.finishRefresh(false);
                        mView.loadingView(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
