/*
 * Gson model for a comment thread: a total count, the top comment as a CommentsFrom, and its
 * replies as a list of that same type.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsDetail {

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("comments")
    public CommentsFrom comments;

    @Expose
    @SerializedName("replys")
    public ArrayList<CommentsFrom> replys;

}
