/*
 * Source and author details of an article, parsed from JSON text by getArticlesExtend, which
 * returns null for null or malformed input.
 */
package com.braterix.library.model.article;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticlesExtend {
    @Expose
    @SerializedName("source_name")
    public String sourceName;
    @Expose
    @SerializedName("sourceUrl")
    public String sourceUrl;
    @Expose
    @SerializedName("source_img")
    public String sourceImg;
    @Expose
    @SerializedName("author")
    public String author;

    public static ArticlesExtend getArticlesExtend(String extend) {
        if (extend == null)
            return null;

        try {
            return new Gson().fromJson(extend, ArticlesExtend.class);
        } catch (JsonSyntaxException e) {
            return null;
        }

    }
}
