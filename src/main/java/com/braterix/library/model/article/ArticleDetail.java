/*
 * Gson-mapped article detail: the article, its comment list and praising guests, the viewer's
 * collect, praise and attention flags as 0/1 ints, and a comment count.
 */
package com.braterix.library.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Guest;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class ArticleDetail {
    @Expose
    @SerializedName("is_collect")
    public int isCollect;//0 未 1是


    @Expose
    @SerializedName("is_praise")
    public int isPraise;//0 未 1是


    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;


    @Expose
    @SerializedName("article")
    public Articles article;

    @Expose
    @SerializedName("is_attention")
    public int isAttention;//0 未 1是


    @Expose
    @SerializedName("praises")
    public ArrayList<Guest> praises;


    /**
     * Read from comment_total_count, held apart from the size of comments.
     */
    @Expose
    @SerializedName("comment_total_count")
    public int commentCount;
}
