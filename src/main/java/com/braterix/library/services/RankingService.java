/*
 * Declares Retrofit GET endpoints for ranking data: tasks, week invite and score tables, awards, a
 * lottery and rewards. getRanking and getRewards send no token, and the other four send only a
 * token.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.ranking.Awards;
import com.braterix.library.model.ranking.AwardsFrom;
import com.braterix.library.model.ranking.InviteFrom;
import com.braterix.library.model.ranking.Rewards;
import com.braterix.library.model.ranking.ScoreFrom;
import com.braterix.library.model.ranking.Tasks;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankingService {

    @GET("api/ranking/tasks")
    Observable<BaseResponse<Tasks>> getTasks(@Query("token") String token);

    @GET("api/ranking/week-invite")
    Observable<BaseResponse<InviteFrom>> weekInvite(@Query("token") String token);

    @GET("api/ranking/week-score")
    Observable<BaseResponse<ScoreFrom>> weekScore(@Query("token") String token);

    @GET("api/ranking/awards")
    Observable<BaseResponse<AwardsFrom>> getRanking();

    /**
     * Returns an Awards body from api/ranking/lottery; each subscription sends the request again.
     */
    @GET("api/ranking/lottery")
    Observable<BaseResponse<Awards>> lottery(@Query("token") String token);

    @GET("api/ranking/rewards")
    Observable<BaseResponse<ArrayList<Rewards>>> getRewards();

}
