/*
 * Wraps RankingService requests as RxJava Observables. Each method gets the service through the
 * inherited getService and returns the inherited observe of the matching call. getRanking and
 * getRewards send no arguments; the other four send only the token. Nothing is checked here.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.ranking.Awards;
import com.braterix.library.model.ranking.AwardsFrom;
import com.braterix.library.model.ranking.InviteFrom;
import com.braterix.library.model.ranking.Rewards;
import com.braterix.library.model.ranking.ScoreFrom;
import com.braterix.library.model.ranking.Tasks;
import com.braterix.library.services.RankingService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class RankingResponse extends ObjectLoader {
    public Observable<BaseResponse<AwardsFrom>> getRanking() {
        return observe(getService(RankingService.class).getRanking());
    }

    public Observable<BaseResponse<Awards>> lottery(String token) {
        return observe(getService(RankingService.class).lottery(token));
    }

    public Observable<BaseResponse<ScoreFrom>> weekScore(String token) {
        return observe(getService(RankingService.class).weekScore(token));
    }

    public Observable<BaseResponse<Tasks>> getTasks(String token) {
        return observe(getService(RankingService.class).getTasks(token));
    }

    /**
     * The only method here whose payload is a list.
     */
    public Observable<BaseResponse<ArrayList<Rewards>>> getRewards() {
        return observe(getService(RankingService.class).getRewards());
    }

    public Observable<BaseResponse<InviteFrom>> weekInvite(String token) {
        return observe(getService(RankingService.class).weekInvite(token));
    }
}
