/*
 * Gson target for a video detail screen. It holds the main Video, a list of earlier Video entries,
 * and a page of Comment entries with the comment total. It also holds the viewer's collect and
 * praise flags with the praise and forward counts.
 */
package com.braterix.library.model.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

/**
 * JavaBean  蛋蛋视频
 */

public class VideoDetail {
    @Expose
    @SerializedName("video")
    public Video video;  //视频的具体信息

    @Expose
    @SerializedName("previous_videos")
    public ArrayList<Video> previousVideos;  //之前视频的具体信息

    @Expose
    @SerializedName("comment_count")
    public long commentCount; //评论总数

    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;  //评论信息

    /**
     * totalCount comes from total_count and is kept apart from the list sizes of previousVideos
     * and comments.
     */
    @Expose
    @SerializedName("total_count")
    public long totalCount; //获取到的视频信息总数

    @Expose
    @SerializedName("is_collect")
    public int isCollect;   //是否收藏

    @Expose
    @SerializedName("is_praise")
    public int isPraise;   //是否赞

    @Expose
    @SerializedName("praise_count")
    public long praiseCount; //赞总数

    @Expose
    @SerializedName("forward_count")
    public long forwardCount;   //转发次数

}
