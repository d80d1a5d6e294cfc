/*
 * Gson target for a list of videos: the videos array holds Video entries, and totalCount carries
 * total_count separately from the list length.
 */
package com.braterix.library.model.videos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * JavaBean 蛋蛋视频
 */


public class VideoFrom {
    @Expose
    @SerializedName("videos")
    public ArrayList<Video> videos; //蛋蛋视频数组		具体数据用「Video」

    @Expose
    @SerializedName("total_count")
    public long totalCount; //蛋蛋视频总数
}
