/*
 * Wraps a prize response: the score value under consume_score plus the prize entries, each parsed
 * into an Awards object.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardsFrom {
    @SerializedName("consume_score")
    @Expose
    public long consumeScore;
    /**
     * Null when the JSON has no "awards" key, so check before iterating.
     */
    @SerializedName("awards")
    @Expose
    public ArrayList<Awards> awards;
}
