package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.Guest;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.LiveIntroduce;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.course.CourseItem;
import com.braterix.library.model.live.EssenceFrom;
import com.braterix.library.model.live.LiveListFrom;
import com.braterix.library.model.live.RankingModel;
import com.braterix.library.model.live.Video;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.user.ShieldUser;
import com.braterix.library.services.LiveService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Thin client for the live-room endpoints. Every method passes its arguments to the matching
 * LiveService call unchanged and in the same order, and returns that call wrapped by observe from
 * ObjectLoader. No id, token or page value is checked here, so whatever the caller passes reaches
 * the service as is.
 */
public class LiveResponse extends ObjectLoader {
    public Observable<BaseResponse<LiveDetail>> getLiveDetail(long id, String token) {
        return observe(getService(LiveService.class).getLiveDetail(id, token));
    }

    public Observable<BaseResponse<Object>> sendOpinion(long id, String content, String token) {
        return observe(getService(LiveService.class).sendOpinion(id, content, token));
    }

    public Observable<BaseResponse<Object>> sendInteraction(long id, String content, String token) {
        return observe(getService(LiveService.class).sendInteraction(id, content, token));
    }

    /**
     * This overload also sends before_id. The three-argument form calls a different service
     * overload that has no before_id, and no default is filled in here.
     */
    public Observable<BaseResponse<Object>> sendInteraction(long id, String content, long before_id, String token) {
        return observe(getService(LiveService.class).sendInteraction(id, content, before_id, token));
    }

    public Observable<BaseResponse<String>> deleteMsg(long opinion_id, String token) {
        return observe(getService(LiveService.class).deleteMsg(opinion_id, token));
    }

    public Observable<BaseResponse<String>> forbidden(long guest_id, long live_id, String token) {
        return observe(getService(LiveService.class).forbidden(guest_id, live_id, token));
    }

    /**
     * This is one of the calls that take no token. The others are getTeamTeachers, recommendMsg,
     * getVideoStream and getRanking.
     */
    public Observable<BaseResponse<ArrayList<Gift>>> getGiftAll() {
        return observe(getService(LiveService.class).getGiftAll());
    }

    public Observable<BaseResponse<LiveIntroduce>> getTeams(long live_id, String token) {
        return observe(getService(LiveService.class).getTeams(live_id, token));
    }

    public Observable<BaseResponse<ArrayList<Guest>>> getTeamTeachers(long group_id) {
        return observe(getService(LiveService.class).getTeamTeachers(group_id));
    }

    public Observable<BaseResponse<String>> sendReward(long money, long live_id, String note, String token) {
        return observe(getService(LiveService.class).sendReward(money, live_id, note, token));
    }

    public Observable<BaseResponse<String>> sendGift(long t, long live_id, String token, int count, String nickname, String note) {
        return observe(getService(LiveService.class).sendGift(t, live_id, token, count, nickname, note));
    }

    public Observable<BaseResponse<Strategy<Object>>> getStrategy(long page, long pagesize, String token) {
        return observe(getService(LiveService.class).getStrategy(page, pagesize, token));
    }

    public Observable<BaseResponse<Integer>> welfareAuthority(long flag, String token) {
        return observe(getService(LiveService.class).welfareAuthority(flag, token));
    }

    /**
     * This overload has no pagesize. Only the three-argument getStrategy sends a page size.
     */
    public Observable<BaseResponse<Strategy<Object>>> getStrategy(long page, String token) {
        return observe(getService(LiveService.class).getStrategy(page, token));
    }

    /**
     * Two token strings are sent, one first and one last. They reach the service in this order, so
     * swapping them at a call site changes the request.
     */
    public Observable<BaseResponse<String>> sendStrategy(String token, int title, int content, String token2) {
        return observe(getService(LiveService.class).sendStrategy(token, title, content, token2));
    }

    public Observable<BaseResponse<String>> sendAnswer(long live_id, int questionnaire_id, long answer, String select, String token) {
        return observe(getService(LiveService.class).sendAnswer(live_id, questionnaire_id, answer, select, token));
    }

    /**
     * live_id is an int here. The other live-room calls take it as a long, and liveSocketPing
     * takes it as a String.
     */
    public Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(long page, int pageSize, int live_id, String token) {
        return observe(getService(LiveService.class).getItems(page, pageSize, live_id, token));
    }

    public Observable<BaseResponse<String>> updateEssence(long live_id, long opinion_id, int value, String token) {
        return observe(getService(LiveService.class).updateEssence(live_id, opinion_id, value, token));
    }

    /**
     * getOpinions and getNewOpinions take identical parameters and differ only in the service
     * method they call.
     */
    public Observable<BaseResponse<EssenceFrom>> getOpinions(long essence, int page_size, int curl, String token, int page, String email) {
        return observe(getService(LiveService.class).getOpinions(essence, page_size, curl, token, page, email));
    }

    public Observable<BaseResponse<EssenceFrom>> getNewOpinions(long essence, int page_size, int curl, String token, int page, String email) {
        return observe(getService(LiveService.class).getNewOpinions(essence, page_size, curl, token, page, email));
    }

    public Observable<BaseResponse<LiveListFrom>> list(long status, int curl, int page_size, String token) {
        return observe(getService(LiveService.class).list(status, curl, page_size, token));
    }

    public Observable<BaseResponse<Video>> getVideoStream(long video_id) {
        return observe(getService(LiveService.class).getVideoStream(video_id));
    }

    public Observable<BaseResponse<EssenceFrom>> getMyOpinions(int page_size, int curl, String token) {
        return observe(getService(LiveService.class).getMyOpinions(page_size, curl, token));
    }

    public Observable<BaseResponse<String>> sendMsgAd(long rule, String note, String token) {
        return observe(getService(LiveService.class).sendMsgAd(rule, note, token));
    }

    public Observable<BaseResponse<String>> open(int type, String token) {
        return observe(getService(LiveService.class).open(type, token));
    }

    public Observable<BaseResponse<String>> updateTitle(String type, String token, long pull_address, String live_type) {
        return observe(getService(LiveService.class).updateTitle(type, token, pull_address, live_type));
    }

    public Observable<BaseResponse<String>> recommendMsg(long curl, String key) {
        return observe(getService(LiveService.class).recommendMsg(curl, key));
    }

    public Observable<BaseResponse<String>> setDuty(long guest_id, String token) {
        return observe(getService(LiveService.class).setDuty(guest_id, token));
    }

    public Observable<BaseResponse<Teacher>> getDuty(long teacher_id, String token) {
        return observe(getService(LiveService.class).getDuty(teacher_id, token));
    }

    public Observable<BaseResponse<String>> liveSocketPing(String live_id, String email, String token) {
        return observe(getService(LiveService.class).liveSocketPing(live_id, email, token));
    }

    public Observable<BaseResponse<ArrayList<ShieldUser>>> getForbiddens(long page_size, String t, int curl, int page, String token) {
        return observe(getService(LiveService.class).getForbiddens(page_size, t, curl, page, token));
    }

    public Observable<BaseResponse<String>> unForbidden(long ruleId, long id, String token) {
        return observe(getService(LiveService.class).unForbidden(ruleId, id, token));
    }

    /**
     * This returns RankingModel, a different type from RankingResponse.getRanking, which yields
     * AwardsFrom.
     */
    public Observable<BaseResponse<RankingModel>> getRanking() {
        return observe(getService(LiveService.class).getRanking());
    }
}
