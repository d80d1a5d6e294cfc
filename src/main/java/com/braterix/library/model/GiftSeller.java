/*
 * Gson model with a gift seller's avatar, level and nickname, read from snake_case JSON keys.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftSeller {
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("level")
    public int level;
    @Expose
    @SerializedName("nickname")
    public String nickname;
}
