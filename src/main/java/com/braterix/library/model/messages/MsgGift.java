/*
 * Maps a gift payload: sender details, display fields for the item, a seller, and an svga block
 * that names a file, a url and a list of dynamic entities. The static parser builds the whole
 * tree, nested inner classes included, or returns null on null or bad input.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.GiftSeller;

import java.util.ArrayList;

/**
 * log:礼物消息
 */
public class MsgGift {
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("level")
    public int level;


    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("item_name")
    public String itemName;

    /**
     * Item id and count arrive as text. Gson's string reader also takes a bare number such as 3
     * and keeps it as "3".
     */
    @Expose
    @SerializedName("item_id")
    public String itemId;//礼物id;前端展示

    @Expose
    @SerializedName("item_count")
    public String itemCount;//礼物数量;前端展示

    @Expose
    @SerializedName("item_img")
    public String itemImg;//礼物图片;前端展示

    @Expose
    @SerializedName("created_at")
    public int createdAt;//String 发送时间	Y

    @Expose
    @SerializedName("seller")
    public GiftSeller seller;

    @Expose
    @SerializedName("svga")
    public SvgaModel svga;

    public class SvgaModel {
        @Expose
        @SerializedName("file_name")
        public String fileName;

        @Expose
        @SerializedName("url")
        public String url;

        /**
         * Each entry pairs a key with a type code and content. An absent array leaves null, not an
         * empty list.
         */
        @Expose
        @SerializedName("dynamic_entity")
        public ArrayList<DynamicEntity> dynamicEntity;
    }

    public class DynamicEntity {
        @Expose
        @SerializedName("key")
        public String key;

        @Expose
        @SerializedName("type")
        public int type;

        @Expose
        @SerializedName("content")
        public String content;
    }

    public static MsgGift getMessagesGift(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, MsgGift.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
