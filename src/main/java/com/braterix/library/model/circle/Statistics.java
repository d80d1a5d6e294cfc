/*
 * Holds a group's four counts as Strings, which Gson fills from JSON strings or numbers alike, so
 * callers must parse them before doing arithmetic.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statistics {
    @Expose
    @SerializedName("msg_count")
    public String msgCount;
    @Expose
    @SerializedName("praise_count")
    public String praiseCount;
    @Expose
    @SerializedName("share_count")
    public String shareCount;
    @Expose
    @SerializedName("comment_count")
    public String commentCount;

}
