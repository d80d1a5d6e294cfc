/*
 * Gson-mapped response with a total count, a single post and its CommentsFrom list.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StrategyModel {
    @Expose
    @SerializedName("total_count")
    public long totalCount;


    /**
     * The JSON key is message; typed Strategy<Object>, so data arrives as Gson's generic form.
     */
    @Expose
    @SerializedName("message")
    public Strategy<Object> messages;


    @Expose
    @SerializedName("comments")
    public ArrayList<CommentsFrom> comments;
}
