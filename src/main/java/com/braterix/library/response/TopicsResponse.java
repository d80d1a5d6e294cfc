package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
import com.braterix.library.model.Praises;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.topic.ForwardModel;
import com.braterix.library.model.topic.InformationDetail;
import com.braterix.library.model.topic.RecommendTopic;
import com.braterix.library.model.topic.Topic;
import com.braterix.library.model.topic.TopicDetail;
import com.braterix.library.model.topic.TopicListModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.topic.TopicType;
import com.braterix.library.services.TopicsService;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Holds no fields. Each method forwards its arguments positionally to TopicsService and wraps the
 * call with observe.
 */
public class TopicsResponse extends ObjectLoader {

    public Observable<BaseResponse<RecommendTopic>> getRecommends(int page, int pageSize, String token) {
        return observe(getService(TopicsService.class).getRecommends(page, pageSize, token));
    }

    public Observable<BaseResponse<ArrayList<Topic>>> getAlls(int page, int pageSize, String keyword, String token) {

        return observe(getService(TopicsService.class).getAlls(page, pageSize, keyword, token));
    }

    /**
     * The keyword comes first here but third in getAlls, so arguments of the same type can easily
     * be swapped.
     */
    public Observable<BaseResponse<ArrayList<Topic>>> getSearchAlls(String keyword, int page, int pageSize, String token) {

        return observe(getService(TopicsService.class).getSearchAlls(keyword, page, pageSize, token));
    }

    /**
     * userId is a long and topicId an int here. getTopicInfos reverses both the order and the
     * types.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(long userId, long lastId, int pageSize, int topicId, String keyword, String token) {
        return observe(getService(TopicsService.class).getInfos(userId, lastId, pageSize, topicId, keyword, token));
    }

    /**
     * topicId comes first as a long and userId fourth as an int, the mirror of getInfos.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getTopicInfos(long topicId, long lastId, int pageSize, int userId, String keyword, String token) {
        return observe(getService(TopicsService.class).getTopicInfos(topicId, lastId, pageSize, userId, keyword, token));
    }

    public Observable<BaseResponse<ArrayList<TopicMessage>>> getSearchInfos(String userId, String keyword, int lastId, int pageSize, String token) {
        return observe(getService(TopicsService.class).getSearchInfos(userId, keyword, lastId, pageSize, token));
    }

    /**
     * All nine values are forwarded as given. Coordinates travel as strings, and topicId is an int
     * although the detail calls take a long.
     */
    public Observable<BaseResponse<String>> publish(int type, String images, String mediaId, int topicId, String message, String location, String longitude, String latitude, String token) {
        return observe(getService(TopicsService.class).publish(type, images, mediaId, topicId, message, location, longitude, latitude, token));
    }

    public Observable<BaseResponse<InformationDetail>> detail(long topicId, String token) {
        return observe(getService(TopicsService.class).detail(topicId, token));
    }

    public Observable<BaseResponse<TopicDetail>> topicDetail(long topicId, String token) {
        return observe(getService(TopicsService.class).topicDetail(topicId, token));
    }

    /**
     * Both page and lastId are sent; sort is passed through unchanged.
     */
    public Observable<BaseResponse<ArrayList<ForwardModel>>> getForwardList(long topicId, int page, long lastId, int pageSize, int sort, String token) {
        return observe(getService(TopicsService.class).getForwardList(topicId, page, lastId, pageSize, sort, token));
    }

    public Observable<BaseResponse<ArrayList<Praises>>> getPraiseList(long topicId, int page, long lastId, int pageSize, int sort, String token) {
        return observe(getService(TopicsService.class).getPraiseList(topicId, page, lastId, pageSize, sort, token));
    }

    public Observable<BaseResponse<String>> delete(long topicId, String token) {
        return observe(getService(TopicsService.class).delete(topicId, token));
    }

    public Observable<BaseResponse<String>> setTop(long topicId, int state, long lastId, String token) {
        return observe(getService(TopicsService.class).setTop(topicId, state, lastId, token));
    }

    public Observable<BaseResponse<String>> setRecommend(long topicId, String token) {
        return observe(getService(TopicsService.class).setRecommend(topicId, token));
    }

    /**
     * The count is passed as a String and is not parsed here.
     */
    public Observable<BaseResponse<String>> sendWelfare(String specificUser, int topicId, String count, String token) {
        return observe(getService(TopicsService.class).sendWelfare(specificUser, topicId, count, token));
    }

    public Observable<BaseResponse<ArrayList<TopicType>>> getType() {
        return observe(getService(TopicsService.class).getType());
    }

    public Observable<BaseResponse<TopicListModel>> getList(long topicId, int pageSize, int lastId, String token) {
        return observe(getService(TopicsService.class).getList(topicId, pageSize, lastId, token));
    }

    public Observable<BaseResponse<CollectionModel>> getCollectionList(int page, int pageSize, String token) {
        return observe(getService(TopicsService.class).getCollectionList(page, pageSize, token));
    }
}
