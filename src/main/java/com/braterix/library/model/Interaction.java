/*
 * Gson model for an interaction: the author's display data and content, plus a nested Original
 * object that has its own author and content, with a helper that parses it from JSON.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interaction {


    /**
     * createdAt is an int here, while Original keeps created_at as a String, so the two times need
     * different handling.
     */
    @Expose
    @SerializedName("created_at")
    public int createdAt;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("original")
    public Original original;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("level")
    public int level;

    /**
     * Returns null for null input or malformed JSON; only JsonSyntaxException is caught.
     */
    public static Interaction getInteraction(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Interaction.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
