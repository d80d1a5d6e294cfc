/*
 * Gson-mapped author details and content of a post, with a parser that turns JSON text into an
 * instance or null.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StrategyData {
    @Expose
    @SerializedName("level")
    public int level;


    @Expose
    @SerializedName("head_img")
    public String headImg;


    @Expose
    @SerializedName("nickname")
    public String nickname;


    @Expose
    @SerializedName("content")
    public String content;


    @Expose
    @SerializedName("created_at")
    public String createdAt;

    public static StrategyData getStrategyData(String strategy) {
        // A null string returns null without calling Gson.
        if (strategy == null)
            return null;

        try {
            return new Gson().fromJson(strategy, StrategyData.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives null rather than an exception, so every caller must check the
            // result for null.
            return null;
        }
    }
}
