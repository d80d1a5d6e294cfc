/*
 * Gson-mapped account record with status, contact details, level and profile images, converted to
 * and from JSON text by its two helpers.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("level")
    public int level;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    @Expose
    @SerializedName("real_auth")
    public int realAuth;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("cover_img")
    public String coverImg;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("phone")
    public String phone;

    public static User getUser(String user) {
        try {
            // Uses a plain Gson, so @Expose is not enforced and every non-transient field is read;
            // a null string returns null.
            return new Gson().fromJson(user, User.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives null rather than an exception.
            return null;
        }
    }

    public String toJsonString() {
        // Keys use their @SerializedName names and default Gson drops null fields, so getUser can
        // read the output back.
        return new Gson().toJson(this);
    }
}
