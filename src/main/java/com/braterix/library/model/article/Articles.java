/*
 * Gson-mapped article entry with author details, content, price and access flags, counters and
 * timestamps, plus a showType value that has no JSON annotation.
 */
package com.braterix.library.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Articles {
    @Expose
    @SerializedName("is_vip")
    public int isVip;//0否 1是


    @Expose
    @SerializedName("label")
    public String label;//标签名称


    /**
     * A JSON boolean, whereas is_vip above is a 0/1 int, so the two are tested differently.
     */
    @Expose
    @SerializedName("is_buy")
    public boolean isBuy;

    @Expose
    @SerializedName("price")
    public int price;//收费收费信息


    @Expose
    @SerializedName("summary")
    public String summary;


    @Expose
    @SerializedName("head_img")
    public String headImg;


    @Expose
    @SerializedName("user_id")
    public long userId;


    @Expose
    @SerializedName("type")
    public int type;


    /**
     * comment, forward, share and clicks are long counters; collection below is an int.
     */
    @Expose
    @SerializedName("comment")
    public long comment;


    @Expose
    @SerializedName("article_id")
    public long articleId;


    @Expose
    @SerializedName("nickname")
    public String nickname;


    @Expose
    @SerializedName("status")
    public int status;


    @Expose
    @SerializedName("article_img")
    public String articleImg;


    /**
     * Timestamps stay as raw strings; no date parsing happens here.
     */
    @Expose
    @SerializedName("created_at")
    public String createdAt;


    @Expose
    @SerializedName("type_name")
    public String typeName;


    @Expose
    @SerializedName("title")
    public String title;


    @Expose
    @SerializedName("content")
    public String content;


    @Expose
    @SerializedName("forward")
    public long forward;


    /**
     * Kept as raw text; ArticlesExtend.getArticlesExtend can parse JSON text of that shape into
     * source and author fields.
     */
    @Expose
    @SerializedName("extend_data")
    public String extendData;


    @Expose
    @SerializedName("user_name")
    public String userName;


    @Expose
    @SerializedName("info_id")
    public long infoId;


    @Expose
    @SerializedName("share")
    public long share;


    @Expose
    @SerializedName("updated_at")
    public String updatedAt;


    @Expose
    @SerializedName("collection")
    public int collection;


    @Expose
    @SerializedName("permissions")
    public int permissions;


    @Expose
    @SerializedName("clicks")
    public long clicks;

    public int showType;
}
