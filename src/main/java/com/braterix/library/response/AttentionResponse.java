package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.User;
import com.braterix.library.model.home.HomeAttention;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.services.AttentionService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Each call looks up AttentionService anew through getService. Arguments are passed through
 * unchanged.
 */
public class AttentionResponse extends ObjectLoader {
    public Observable<BaseResponse<ArrayList<User>>> getUsers(String token) {
        return observe(getService(AttentionService.class).getUsers(token));
    }

    public Observable<BaseResponse<ArrayList<User>>> getSearchUsers(String name, String token) {
        return observe(getService(AttentionService.class).getSearchUsers(name, token));
    }

    /**
     * add and cancel take the same sortValue and tutorId arguments, in the same order.
     */
    public Observable<BaseResponse<String>> add(int sortValue, long tutorId, String token) {
        return observe(getService(AttentionService.class).add(sortValue, tutorId, token));
    }

    public Observable<BaseResponse<String>> cancel(int sortValue, long tutorId, String token) {
        return observe(getService(AttentionService.class).cancel(sortValue, tutorId, token));
    }

    /**
     * type is a long and sort a String, both passed as given.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(long type, int page, String token, String sort) {
        return observe(getService(AttentionService.class).getInfos(type, page, token, sort));
    }

    public Observable<BaseResponse<HomeAttention>> getHomeAttention(String token) {
        return observe(getService(AttentionService.class).getHomeAttention(token));
    }

    //获取福利标签
    public Observable<BaseResponse<ArrayList<String>>> getWelfareTags() {
        return observe(getService(AttentionService.class).getWelfareTags());
    }
}
