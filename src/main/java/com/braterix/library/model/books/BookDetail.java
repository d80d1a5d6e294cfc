/*
 * Wraps one Book with the reader's flags for it and a page of its comments, all decoded by Gson
 * from a single JSON object.
 */
package com.braterix.library.model.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class BookDetail {
    @Expose
    @SerializedName("book")
    public Book book;
    /**
     * Primitive boolean, so an absent is_buy reads as false.
     */
    @Expose
    @SerializedName("is_buy")
    public boolean isBuy;
    @Expose
    @SerializedName("total_count")
    public int totalCount;
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;
    @Expose
    @SerializedName("is_collect")
    public int isCollect;
    @Expose
    @SerializedName("is_praise")
    public int isPraise;
}
