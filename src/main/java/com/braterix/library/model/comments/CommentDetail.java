/*
 * Pairs one Comment with a further list of Comments and a comment_count from a single JSON
 * response. The count is read from the JSON, not taken from the list's size.
 */
package com.braterix.library.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class CommentDetail {
    @Expose
    @SerializedName("comment")
    public Comment comment;//评论
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;//评论列表
    @Expose
    @SerializedName("comment_count")
    public long commentCount;

}
