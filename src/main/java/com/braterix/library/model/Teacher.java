/*
 * Gson-mapped teacher summary holding a nickname, an avatar address and a user id.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Teacher {
    @Expose
    @SerializedName("nickname")
    public String nickname;


    @Expose
    @SerializedName("head_img")
    public String headImg;


    @Expose
    @SerializedName("user_id")
    public long userId;
}
