/*
 * One chapter's text with its catalog, comment count and flower and egg tallies.
 */
package com.braterix.library.model.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookContent {

    @Expose
    @SerializedName("catalog")
    public String catalog;
    @Expose
    @SerializedName("comment_count")
    public long commentCount;
    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("flower")
    public long flower;

    @Expose
    @SerializedName("egg")
    public long egg;

    /**
     * The JSON key appraise lands in hasAppraise as an int, so a numeric flag is expected rather
     * than a boolean.
     */
    @Expose
    @SerializedName("appraise")
    public int hasAppraise;
}
