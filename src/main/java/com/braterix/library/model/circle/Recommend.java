/*
 * Holds one group's summary for lists; CircleFrom, GroupFrom, MyFrom, RecommendFrom and
 * AttentionFrom each hold lists of it.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recommend {
    @Expose
    @SerializedName("group_id")
    public long groupId;
    @Expose
    @SerializedName("group_name")
    public String groupName;
    @Expose
    @SerializedName("label")
    public String label;
    @Expose
    @SerializedName("group_img")
    public String groupImg;
    @Expose
    @SerializedName("introduce")
    public String introduce;
    @Expose
    @SerializedName("attention_count")
    public long attentionCount;
    @Expose
    @SerializedName("praise_count")
    public long praiseCount;
    /**
     * attention is an int flag and attention_id a long; an absent key leaves either at 0.
     */
    @Expose
    @SerializedName("attention")
    public int attention;
    @Expose
    @SerializedName("attention_id")
    public long attentionId;
}
