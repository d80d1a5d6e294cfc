/*
 * Gson model for a single live item: its ids, title, images, creation time, counts, an open flag
 * and a video id.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveItem {

    /**
     * itemId is a String, while liveId and videosId are longs, so the ids cannot be compared
     * without converting one of them.
     */
    @Expose
    @SerializedName("item_id")
    public String itemId;

    @Expose
    @SerializedName("live_id")
    public long liveId;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("img")
    public String img;

    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("popularity_count")
    public long popularityCount;

    /**
     * is_open is read as a JSON boolean; Gson rejects a numeric 0 or 1 here with a
     * JsonSyntaxException.
     */
    @Expose
    @SerializedName("is_open")
    public boolean isOpen;

    @Expose
    @SerializedName("videos_id")
    public long videosId;

    @Expose
    @SerializedName("cover_img")
    public String coverImg;

    @Expose
    @SerializedName("duty_nickname")
    public String dutyNickname;
}
