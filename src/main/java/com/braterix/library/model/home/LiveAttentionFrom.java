/*
 * Wraps a total count with two lists, followed and recommended, that share the LiveAttention entry
 * shape.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveAttentionFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("attentions")
    public ArrayList<LiveAttention> attentions;

    @Expose
    @SerializedName("recommends")
    public ArrayList<LiveAttention> recommends;

}
