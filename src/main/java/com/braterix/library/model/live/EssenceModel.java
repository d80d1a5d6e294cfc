/*
 * Maps one entry carrying ids, counts, the is_praise and is_collection flags, a status, a title
 * and a data payload of type T. The field that holds these objects must give T, as EssenceFrom
 * does with MsgOpinion. Parsed through a raw type, data falls back to Gson's generic maps and
 * numbers.
 */
package com.braterix.library.model.live;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * log: 点赞，精华收藏及相关通用数据字段
 */
public class EssenceModel<T>{
    @Expose
    @SerializedName("sn")
    public long sn;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("item_id")
    public long itemId;
    @Expose
    @SerializedName("target_id")
    public long targetId;
    /**
     * Kept as text. Gson's string reader also accepts a bare JSON number here and stores its
     * digits.
     */
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("is_praise")
    @JsonAdapter(Flag.class)
    public boolean isPraise;//1是已点赞，0是未点赞
    @Expose
    @SerializedName("praise_count")
    public long praiseCount;
    @Expose
    @SerializedName("is_collection")
    @JsonAdapter(Flag.class)
    public boolean isCollection;//1是已收藏，0是未收藏
    @Expose
    @SerializedName("status")
    public int status;//收藏状态: 1-正常; 2-已删除

    @Expose
    @SerializedName("comment_count")
    public long commentCount;//主笔记评论

    @Expose
    @SerializedName("title")
    public String title;// "精华标题",

    @Expose
    @SerializedName("data")
    public T data;//"data":"内容属性弹性不固定， 精华内容，精华评论等"

    /**
     * Reads the 1 or 0 that the server sends for is_praise and is_collection as true or false.
     */
    public static class Flag implements JsonDeserializer<Boolean> {
        /**
         * Any number is tested against zero, so 1 and 2 give true and 0 gives false. Other
         * primitives go through getAsBoolean, where true gives true and a quoted "1" gives false.
         * An object or array value makes getAsJsonPrimitive throw.
         */
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return json.getAsJsonPrimitive().isNumber() ? json.getAsInt() != 0 : json.getAsBoolean();
        }
    }
}
