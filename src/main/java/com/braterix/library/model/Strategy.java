/*
 * Gson-mapped post with counters, 0/1 int flags, comments and a generic data payload whose type
 * the caller picks through T.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Strategy <T>{
    @Expose
    @SerializedName("comment_count")
    public long commentCount;


    @Expose
    @SerializedName("target_id")
    public long targetId;


    @Expose
    @SerializedName("label_type")
    public int labelType;


    @Expose
    @SerializedName("user_id")
    public long userId;


    @Expose
    @SerializedName("is_praise")
    public int isPraise;


    @Expose
    @SerializedName("sn")
    public long sn;


    @Expose
    @SerializedName("comments")
    public ArrayList<Comments> comments;


    @Expose
    @SerializedName("is_collection")
    public int isCollection;


    @Expose
    @SerializedName("is_comment")
    public int isComment;


    /**
     * Gson can fill T only from the declared generic type; with Strategy<Object> a JSON object
     * arrives as a map, not a typed class.
     */
    @Expose
    @SerializedName("data")
    public T data;


    @Expose
    @SerializedName("status")
    public int status;


    @Expose
    @SerializedName("praise_count")
    public long praiseCount;


    @Expose
    @SerializedName("created_at")
    public String createdAt;


    @Expose
    @SerializedName("collection_count")
    public long collectionCount;

    public boolean showComment;
}
