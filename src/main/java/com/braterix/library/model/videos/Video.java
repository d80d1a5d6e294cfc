/*
 * Gson-mapped record of one video: its id, cover image, author details, title and summary, the
 * click and praise counters, the creation timestamp and an iframe URL. It is used on its own and
 * inside the lists of VideoDetail and VideoFrom.
 */
package com.braterix.library.model.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @Expose
    @SerializedName("video_id")
    public long videoId;

    @Expose
    @SerializedName("cover_img")
    public String coverImg;

    @Expose
    @SerializedName("user_id")
    public long userId;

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
    @SerializedName("clicks")
    public long clicks;  //点击率

    @Expose
    @SerializedName("prise_count")
    public long priseCount;

    /**
     * The creation time is a numeric timestamp held in an int, unlike the string times in the user
     * models, so display code must convert it.
     */
    @Expose
    @SerializedName("created_at")
    public int createdAt;  //视频报告时间戳

    @Expose
    @SerializedName("summary")
    public String summary;  //视频内容


    @Expose
    @SerializedName("introduction")
    public String introduction; //作者简介


    @Expose
    @SerializedName("iframe_url")
    public String iframeUrl;
}
