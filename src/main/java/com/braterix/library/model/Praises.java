/*
 * Gson-mapped record of one user who praised something, holding that user's level, avatar, id and
 * nickname, the praise id and an attention flag.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Praises {
    @Expose
    @SerializedName("level")
    public int level;


    @Expose
    @SerializedName("head_img")
    public String headImg;


    @Expose
    @SerializedName("user_id")
    public long userId;


    @Expose
    @SerializedName("nickname")
    public String nickname;


    @Expose
    @SerializedName("praise_id")
    public long praiseId;


    /**
     * Kept as an int, not a boolean, so the JSON number maps straight across; test it by comparing
     * with 1.
     */
    @Expose
    @SerializedName("is_attention")
    public int isAttention;  //0 否  1 是
    
}
