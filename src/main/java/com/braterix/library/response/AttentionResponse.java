/*
 * Wraps AttentionService calls: each method fetches the service through getService on every call
 * and returns that call passed through observe, with arguments and token forwarded unchanged.
 * getWelfareTags is the only method that sends no token.
 */
package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.User;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.services.AttentionService;

import io.reactivex.Observable;

import java.util.ArrayList;

public class AttentionResponse extends ObjectLoader {
    public Observable<BaseResponse<ArrayList<User>>> getUsers(String token) {
        return observe(getService(AttentionService.class).getUsers(token));
    }

    /**
     * Same service path as getUsers, with the search name sent ahead of the token; an empty or
     * null name is not filtered here.
     */
    public Observable<BaseResponse<ArrayList<User>>> getSearchUsers(String name, String token) {
        return observe(getService(AttentionService.class).getSearchUsers(name, token));
    }

    /**
     * add and cancel take the same item_type and item_id arguments, in the same order.
     */
    public Observable<BaseResponse<String>> add(int item_type, long item_id, String token) {
        return observe(getService(AttentionService.class).add(item_type, item_id, token));
    }

    public Observable<BaseResponse<String>> cancel(int item_type, long item_id, String token) {
        return observe(getService(AttentionService.class).cancel(item_type, item_id, token));
    }

    /**
     * lt_info_id is a long and attention_type a String, both passed as given.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(long lt_info_id, int page_size, String attention_type, String token) {
        // page_size is an int with no bounds check here, so zero or negative sizes reach the
        // service as given.
        return observe(getService(AttentionService.class).getInfos(lt_info_id, page_size, attention_type, token));
    }

    /**
     * Returns a single HomeAttention object rather than a list like the other getters.
     */
    public Observable<BaseResponse<HomeAttention>> getHomeAttention(String token) {
        return observe(getService(AttentionService.class).getHomeAttention(token));
    }

    //获取福利标签
    public Observable<BaseResponse<ArrayList<String>>> getWelfareTags() {
        return observe(getService(AttentionService.class).getWelfareTags());
    }
}
