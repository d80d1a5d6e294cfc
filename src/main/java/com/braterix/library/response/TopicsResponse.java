/*
 * Forwards topic and post requests to TopicsService and returns each call wrapped by the inherited
 * observe. No state is kept: each method gets the service through getService and passes its
 * arguments on unchanged. Several list calls send both a page number and an lt_-prefixed id
 * alongside item ids and item types.
 */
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

public class TopicsResponse extends ObjectLoader {

    public Observable<BaseResponse<RecommendTopic>> getRecommends(int page, int pageSize, String token) {
        // Returns a single RecommendTopic object rather than an ArrayList.
        return observe(getService(TopicsService.class).getRecommends(page, pageSize, token));
    }

    public Observable<BaseResponse<ArrayList<Topic>>> getAlls(int page, int pageSize, String type, String token) {

        // type is a String here, while item_type in the forward and praise calls is an int.
        return observe(getService(TopicsService.class).getAlls(page, pageSize, type, token));
    }

    /**
     * The title comes first here, while getAlls takes its type third, so arguments of the same type
     * can easily be swapped.
     */
    public Observable<BaseResponse<ArrayList<Topic>>> getSearchAlls(String title, int page, int pageSize, String token) {

        return observe(getService(TopicsService.class).getSearchAlls(title, page, pageSize, token));
    }

    /**
     * topic_id and user_id are longs here, in the same order as in getTopicInfos.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getInfos(long topic_id, long user_id, int page, int page_size, String type, String token) {
        return observe(getService(TopicsService.class).getInfos(topic_id, user_id, page, page_size, type, token));
    }

    /**
     * topicId comes first and user_id second, both longs, as in getInfos.
     */
    public Observable<BaseResponse<ArrayList<TopicMessage>>> getTopicInfos(long topicId, long user_id, int page, int page_size, String type, String token) {
        return observe(getService(TopicsService.class).getTopicInfos(topicId, user_id, page, page_size, type, token));
    }

    public Observable<BaseResponse<ArrayList<TopicMessage>>> getSearchInfos(String title, String user_id, int page, int pageSize, String token) {
        // user_id is a String here, unlike the long user_id of getInfos and getTopicInfos.
        return observe(getService(TopicsService.class).getSearchInfos(title, user_id, page, pageSize, token));
    }

    /**
     * All nine values are forwarded as given. privacy is an int, while the detail calls take a
     * long info_id.
     */
    public Observable<BaseResponse<String>> publish(int type, String title, String content, int privacy, String imgs, String inform_users, String original_id, String topics, String token) {
        return observe(getService(TopicsService.class).publish(type, title, content, privacy, imgs, inform_users, original_id, topics, token));
    }

    public Observable<BaseResponse<InformationDetail>> detail(long info_id, String token) {
        // info_id identifies a post, while topicDetail takes a topic id.
        return observe(getService(TopicsService.class).detail(info_id, token));
    }

    public Observable<BaseResponse<TopicDetail>> topicDetail(long topicId, String token) {
        return observe(getService(TopicsService.class).topicDetail(topicId, token));
    }

    /**
     * Both page and lt_info_id are sent; item_type is passed through unchanged.
     */
    public Observable<BaseResponse<ArrayList<ForwardModel>>> getForwardList(long item_id, int item_type, long lt_info_id, int page, int page_size, String token) {
        return observe(getService(TopicsService.class).getForwardList(item_id, item_type, lt_info_id, page, page_size, token));
    }

    public Observable<BaseResponse<ArrayList<Praises>>> getPraiseList(long item_id, int item_type, long lt_praise_id, int page, int page_size, String token) {
        // Same shape as getForwardList, with lt_praise_id in place of lt_info_id.
        return observe(getService(TopicsService.class).getPraiseList(item_id, item_type, lt_praise_id, page, page_size, token));
    }

    public Observable<BaseResponse<String>> delete(long info_id, String token) {
        return observe(getService(TopicsService.class).delete(info_id, token));
    }

    public Observable<BaseResponse<String>> setTop(long item_id, int item_type, long target_id, String token) {
        // The item id comes before the target id, and both are longs, so swapping them still
        // compiles.
        return observe(getService(TopicsService.class).setTop(item_id, item_type, target_id, token));
    }

    public Observable<BaseResponse<String>> setRecommend(long info_id, String token) {
        // Takes only a post id and a token.
        return observe(getService(TopicsService.class).setRecommend(info_id, token));
    }

    /**
     * tags is passed as a String and is not parsed here.
     */
    public Observable<BaseResponse<String>> sendWelfare(String content, int item_type, String tags, String token) {
        return observe(getService(TopicsService.class).sendWelfare(content, item_type, tags, token));
    }

    public Observable<BaseResponse<ArrayList<TopicType>>> getType() {
        // getType is the only call in this class that sends no token.
        return observe(getService(TopicsService.class).getType());
    }

    public Observable<BaseResponse<TopicListModel>> getList(long parentId, int page, int pageSize, String token) {
        // Returns a TopicListModel object rather than an ArrayList, paged by page and pageSize.
        return observe(getService(TopicsService.class).getList(parentId, page, pageSize, token));
    }

    public Observable<BaseResponse<CollectionModel>> getCollectionList(int page, int pageSize, String token) {
        // Pages the collection list by page number only, with no lt_-prefixed id.
        return observe(getService(TopicsService.class).getCollectionList(page, pageSize, token));
    }
}
