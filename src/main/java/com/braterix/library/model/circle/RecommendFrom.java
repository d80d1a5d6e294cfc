/*
 * Decodes a page of Recommend groups with a long total_count read from its own key, not from the
 * list size.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("groups")
    public ArrayList<Recommend> groups;
}
