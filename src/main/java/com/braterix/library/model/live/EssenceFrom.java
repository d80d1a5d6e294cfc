/*
 * Maps a response with total_count and an opinions list. Gson reads the list's declared type
 * argument, so each entry's data parses as a MsgOpinion.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.MsgOpinion;

import java.util.ArrayList;

/**
 * log:直播标签，精华，主笔记评论封装
 */
public class EssenceFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("opinions")
    public ArrayList<EssenceModel<MsgOpinion>> opinions;
}
