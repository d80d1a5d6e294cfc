/*
 * Decodes one message's detail: the CircleMsg, its author as a Guest, a page of Comment items with
 * a separate comment_count, and the collection and praise flags as ints.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Guest;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

public class MsgDetail {
    @Expose
    @SerializedName("msg")
    public CircleMsg msg;
    @Expose
    @SerializedName("user")
    public Guest user;
    @Expose
    @SerializedName("collection")
    public int collection;
    @Expose
    @SerializedName("praise")
    public int praise;
    @Expose
    @SerializedName("comment_count")
    public int commentCount;
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;
    /**
     * Primitive boolean, so a missing manage key reads as false.
     */
    @Expose
    @SerializedName("manage")
    public boolean manage;
}
