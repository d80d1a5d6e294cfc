/*
 * Decodes a page of Comment items from the cjg package with a long total_count read from its own
 * key.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class CommentsFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;
}
