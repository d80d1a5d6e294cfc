/*
 * Gson-mapped article feed page holding advertising entries, a list of Articles and the
 * total_count value returned with them.
 */
package com.braterix.library.model.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Advertising;

import java.util.ArrayList;

public class ArticleModel {

    @Expose
    @SerializedName("ads")
    public ArrayList<Advertising> ads;

    @Expose
    @SerializedName("articles")
    public ArrayList<Articles> articles;

    @Expose
    @SerializedName("total_count")
    public int totalCount;
}
