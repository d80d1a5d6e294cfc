/*
 * Maps a detail response: total_count, one WelfareModel read from the singular key message, and a
 * list of comments.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.CommentsFrom;

import java.util.ArrayList;

public class WelfareDetail {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("message")
    public WelfareModel messages;
    @Expose
    @SerializedName("comments")
    public ArrayList<CommentsFrom> comments;
}
