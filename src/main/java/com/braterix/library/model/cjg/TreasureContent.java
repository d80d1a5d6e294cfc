/*
 * Holds one content post attached to a treasure share, decoded by Gson. Its treasure_id matches
 * the treasureId of a Treasure, and user_id, nickname and head_img describe the post's author.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TreasureContent {
    @Expose
    @SerializedName("content")
    public String content;//内容
    @Expose
    @SerializedName("content_id")
    public long contentId;//内容ID
    @Expose
    @SerializedName("treasure_id")
    public long treasureId;//宝贝分享id
    @Expose
    @SerializedName("nickname")
    public String nickname;//昵称
    @Expose
    @SerializedName("created_at")
    public int createdAt;//发布时间
    @Expose
    @SerializedName("head_img")
    public String headImg;//头像
    @Expose
    @SerializedName("user_id")
    public long userId;//用户

}
