/*
 * Decodes two Recommend lists plus a count.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupFrom {
    /**
     * The key is group_count while the field is totalCount; Gson matches on the annotation, so
     * only the key matters.
     */
    @Expose
    @SerializedName("group_count")
    public long totalCount;
    @Expose
    @SerializedName("recommends")
    public ArrayList<Recommend> recommends;
    @Expose
    @SerializedName("groups")
    public ArrayList<Recommend> groups;
}
