/*
 * Exposes the live-room requests of LiveService as RxJava Observables, with one public method per
 * request. Each method gets the LiveService instance through the inherited getService and calls
 * the matching service method with its own arguments, unchanged and in the same order. It then
 * returns whatever the inherited observe makes of that call. The class adds no fields and no
 * checks. The overloads of sendInteraction and getStrategy map onto distinct service overloads,
 * and Java picks among them at compile time by argument count and types.
 */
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
 * Subclasses ObjectLoader to reuse getService and observe, and declares no fields of its own.
 */
public class LiveResponse extends ObjectLoader {
    public Observable<BaseResponse<LiveDetail>> getLiveDetail(long id, String token) {
        return observe(getService(LiveService.class).getLiveDetail(id, token));
    }

    /**
     * Returns BaseResponse<Object>, as sendInteraction does, while deleteMsg and most other write
     * calls here return BaseResponse<String>.
     */
    public Observable<BaseResponse<Object>> sendOpinion(long id, String content, String token) {
        return observe(getService(LiveService.class).sendOpinion(id, content, token));
    }

    /**
     * This three-argument form resolves to the service overload without a reply id. Adding a long
     * between content and token at a call site switches to the four-argument form.
     */
    public Observable<BaseResponse<Object>> sendInteraction(long id, String content, String token) {
        return observe(getService(LiveService.class).sendInteraction(id, content, token));
    }

    /**
     * This overload also sends reply_id. The three-argument form calls a different service
     * overload that has no reply_id, and no default is filled in here.
     */
    public Observable<BaseResponse<Object>> sendInteraction(long id, String content, long reply_id, String token) {
        return observe(getService(LiveService.class).sendInteraction(id, content, reply_id, token));
    }

    /**
     * sn is the same kind of long message key that recommendMsg and updateEssence take.
     */
    public Observable<BaseResponse<String>> deleteMsg(long sn, String token) {
        return observe(getService(LiveService.class).deleteMsg(sn, token));
    }

    /**
     * unForbidden has the same shape: live_id, then a second long id, then token.
     */
    public Observable<BaseResponse<String>> forbidden(long live_id, long user_id, String token) {
        return observe(getService(LiveService.class).forbidden(live_id, user_id, token));
    }

    /**
     * Sends no arguments at all, not even a token; the payload is a list of Gift.
     */
    public Observable<BaseResponse<ArrayList<Gift>>> getGiftAll() {
        return observe(getService(LiveService.class).getGiftAll());
    }

    /**
     * Payload is LiveIntroduce. getTeamTeachers takes the same live_id but no token and returns a
     * list of Guest.
     */
    public Observable<BaseResponse<LiveIntroduce>> getTeams(long live_id, String token) {
        return observe(getService(LiveService.class).getTeams(live_id, token));
    }

    public Observable<BaseResponse<ArrayList<Guest>>> getTeamTeachers(long live_id) {
        return observe(getService(LiveService.class).getTeamTeachers(live_id));
    }

    /**
     * users is one String, not a collection; sendGift and QuestionResponse.sendAsk take it the
     * same way.
     */
    public Observable<BaseResponse<String>> sendReward(long live_id, long price, String users, String token) {
        return observe(getService(LiveService.class).sendReward(live_id, price, users, token));
    }

    /**
     * count is an int while live_id and gift_id are longs. All six values reach the service in
     * this order, with token last.
     */
    public Observable<BaseResponse<String>> sendGift(long live_id, long gift_id, String content, int count, String users, String token) {
        return observe(getService(LiveService.class).sendGift(live_id, gift_id, content, count, users, token));
    }

    /**
     * liveId and sn are both longs. Swapping them at a call site still compiles but sends a
     * different request.
     */
    public Observable<BaseResponse<Strategy<Object>>> getStrategy(long liveId, long sn, String token) {
        return observe(getService(LiveService.class).getStrategy(liveId, sn, token));
    }

    /**
     * flag is a long and the payload is an Integer, not a String.
     */
    public Observable<BaseResponse<Integer>> welfareAuthority(long flag, String token) {
        return observe(getService(LiveService.class).welfareAuthority(flag, token));
    }

    /**
     * This overload has no liveId. Only the three-argument getStrategy sends a live id.
     */
    public Observable<BaseResponse<Strategy<Object>>> getStrategy(long sn, String token) {
        return observe(getService(LiveService.class).getStrategy(sn, token));
    }

    /**
     * Two strings are sent, content first and token last. They reach the service in this order, so
     * swapping them at a call site changes the request.
     */
    public Observable<BaseResponse<String>> sendStrategy(String content, int type, int is_push, String token) {
        return observe(getService(LiveService.class).sendStrategy(content, type, is_push, token));
    }

    /**
     * type (an int) and question_id (a long) sit between live_id and content, in that order.
     */
    public Observable<BaseResponse<String>> sendAnswer(long live_id, int type, long question_id, String content, String token) {
        return observe(getService(LiveService.class).sendAnswer(live_id, type, question_id, content, token));
    }

    /**
     * liveId is a long here, as in the other live-room calls; liveSocketPing takes it as a
     * String.
     */
    public Observable<BaseResponse<ModelFrom<CourseItem>>> getItems(long liveId, int isVideos, int pageSize, String lt_item_id) {
        // Sends no token. lt_item_id is a String even though liveId is numeric.
        return observe(getService(LiveService.class).getItems(liveId, isVideos, pageSize, lt_item_id));
    }

    /**
     * live_id and sn are both longs and essence is an int, so the compiler catches only a
     * misplaced essence.
     */
    public Observable<BaseResponse<String>> updateEssence(long live_id, long sn, int essence, String token) {
        return observe(getService(LiveService.class).updateEssence(live_id, sn, essence, token));
    }

    /**
     * getOpinions takes maxSn where getNewOpinions takes minSn. Both are Strings, and the two
     * methods otherwise share the same argument order and EssenceFrom payload.
     */
    public Observable<BaseResponse<EssenceFrom>> getOpinions(long liveId, int page, int pageSize, String maxSn, int essence, String token) {
        return observe(getService(LiveService.class).getOpinions(liveId, page, pageSize, maxSn, essence, token));
    }

    /**
     * Reaches the separate service method getNewOpinions; at this level it differs from
     * getOpinions only in which method is called.
     */
    public Observable<BaseResponse<EssenceFrom>> getNewOpinions(long liveId, int page, int pageSize, String minSn, int essence, String token) {
        return observe(getService(LiveService.class).getNewOpinions(liveId, page, pageSize, minSn, essence, token));
    }

    public Observable<BaseResponse<LiveListFrom>> list(long live_id, int page, int page_size, String token) {
        return observe(getService(LiveService.class).list(live_id, page, page_size, token));
    }

    /**
     * Sends only liveId, with no token.
     */
    public Observable<BaseResponse<Video>> getVideoStream(long liveId) {
        return observe(getService(LiveService.class).getVideoStream(liveId));
    }

    /**
     * Takes no live id, so only page, pageSize and token reach the service.
     */
    public Observable<BaseResponse<EssenceFrom>> getMyOpinions(int page, int pageSize, String token) {
        return observe(getService(LiveService.class).getMyOpinions(page, pageSize, token));
    }

    public Observable<BaseResponse<String>> sendMsgAd(long liveId, String content, String token) {
        return observe(getService(LiveService.class).sendMsgAd(liveId, content, token));
    }

    /**
     * open_factum is an int and is the only value sent besides the token.
     */
    public Observable<BaseResponse<String>> open(int open_factum, String token) {
        return observe(getService(LiveService.class).open(open_factum, token));
    }

    /**
     * title and cover_img are both Strings and lead, so swapping them compiles. live_id comes
     * after them here, unlike most calls in this class where it comes first.
     */
    public Observable<BaseResponse<String>> updateTitle(String title, String cover_img, long live_id, String token) {
        return observe(getService(LiveService.class).updateTitle(title, cover_img, live_id, token));
    }

    public Observable<BaseResponse<String>> recommendMsg(long sn, String token) {
        return observe(getService(LiveService.class).recommendMsg(sn, token));
    }

    /**
     * setDuty and getDuty take the same live_id and token; getDuty's payload is a Teacher.
     */
    public Observable<BaseResponse<String>> setDuty(long live_id, String token) {
        return observe(getService(LiveService.class).setDuty(live_id, token));
    }

    public Observable<BaseResponse<Teacher>> getDuty(long live_id, String token) {
        return observe(getService(LiveService.class).getDuty(live_id, token));
    }

    /**
     * email sits between live_id and token. All three are Strings, so the compiler cannot catch a
     * reordering.
     */
    public Observable<BaseResponse<String>> liveSocketPing(String live_id, String email, String token) {
        return observe(getService(LiveService.class).liveSocketPing(live_id, email, token));
    }

    /**
     * nickname comes before page and page_size; the payload is a list of ShieldUser.
     */
    public Observable<BaseResponse<ArrayList<ShieldUser>>> getForbiddens(long live_id, String nickname, int page, int page_size, String token) {
        return observe(getService(LiveService.class).getForbiddens(live_id, nickname, page, page_size, token));
    }

    /**
     * id is the long that forbidden names user_id, in the same second slot.
     */
    public Observable<BaseResponse<String>> unForbidden(long live_id, long id, String token) {
        return observe(getService(LiveService.class).unForbidden(live_id, id, token));
    }

    /**
     * Takes no arguments. RankingResponse has its own getRanking, on RankingService, with an
     * AwardsFrom payload.
     */
    public Observable<BaseResponse<RankingModel>> getRanking() {
        return observe(getService(LiveService.class).getRanking());
    }
}
