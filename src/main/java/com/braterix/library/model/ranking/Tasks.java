/*
 * Holds a user's score together with four task fields, each read as a plain int whose values this
 * class does not interpret.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tasks {
    @SerializedName("score")
    @Expose
    public long score;
    /**
     * A missing key leaves these at 0, so an absent value cannot be told apart from a sent 0.
     */
    @SerializedName("share_article")
    @Expose
    public int shareArticle;
    @SerializedName("share_live")
    @Expose
    public int shareLive;
    @SerializedName("user_sign")
    @Expose
    public int userSign;
    @SerializedName("update_head_img")
    @Expose
    public int updateHeadImg;
}
