/*
 * Models one message read from JSON by Gson. A forwarded message carries its source message in
 * original, which is the same type, so the nesting goes as deep as the JSON does. Author data,
 * images, topic tags, counters and the viewer's praise, collect and follow flags sit side by side.
 * source points to where the message came from.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 资讯实体类
 */
public class TopicMessage {

    @Expose
    @SerializedName("recommend_id")
    public long recommendId;

    @Expose
    @SerializedName("info_id")
    public long infoId;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * This field has the same type as the outer object, so a message and its forwarded original
     * share all mapping rules. An absent key leaves it null.
     */
    @Expose
    @SerializedName("original")
    public TopicMessage original;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("item_type")
    public int itemType;

    /**
     * The top and praise flags are ints from the JSON, not booleans.
     */
    @Expose
    @SerializedName("is_top")
    public int isTop;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("level")
    public int level;                       //老师大段

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("created_at")
    public long createdAt;

    /**
     * Each image entry holds both a thumbnail and an original.
     */
    @Expose
    @SerializedName("imgs")
    public ArrayList<ImageModel> imgs;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("brief")
    public String brief;

    @Expose
    @SerializedName("topics")
    public ArrayList<TopicTitle> topics;

    @Expose
    @SerializedName("comment_count")
    public long commentCount;

    @Expose
    @SerializedName("forward_count")
    public long forwardCount;

    @Expose
    @SerializedName("collect_count")
    public long collectCount;

    @Expose
    @SerializedName("praise_count")
    public long praiseCount;

    @Expose
    @SerializedName("is_praise")
    public int isPraise;

    @Expose
    @SerializedName("is_collection")
    public int isCollection;                //1 : 收藏  0 : 非收藏

    @Expose
    @SerializedName("is_attention")
    public int isAttention;                 //是否关注 1 : 关注  0 : 非关注

    @Expose
    @SerializedName("source")
    public Source source;                   //数据来源(快讯为1,动态为 2 )


    /**
     * 资讯来源
     */
    public class Source {

        /**
         * These are constants to compare against targetType; the class itself never checks
         * targetType.
         */
        public final static int TYPE_QUICK = 1;         //快讯来源
        public final static int TYPE_LINES = 2;         //动态来源

        @Expose
        @SerializedName("target_type")
        public int targetType;

        @Expose
        @SerializedName("target_id")
        public long targetId;

        @Expose
        @SerializedName("title")
        public String title;

        /**
         * The field name differs from the key: url is filled from target_url.
         */
        @Expose
        @SerializedName("target_url")
        public String url;

        @Expose
        @SerializedName("target_img")
        public String targetImg;
    }
}
