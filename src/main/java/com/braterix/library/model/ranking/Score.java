/*
 * Holds one row of a score ranking: the score as a long and the user's id, nickname and avatar
 * URL.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Score {
    @SerializedName("score")
    @Expose
    public long score;
    @SerializedName("user_id")
    @Expose
    public long userId;
    @SerializedName("nickname")
    @Expose
    public String nickname;
    public int position; //名次
    @SerializedName("head_img")
    @Expose
    public String headImg;
}
