/*
 * Wraps one column's detail response: the Special itself, a total count and the list of Articles
 * returned with it.
 */
package com.braterix.library.model.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

public class SpecialInfoFrom {
    /**
     * Holds a single Special object from the "special" key, not a list.
     */
    @Expose
    @SerializedName("special")
    public Special specials;
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("articles")
    public ArrayList<Articles> articles;
}
