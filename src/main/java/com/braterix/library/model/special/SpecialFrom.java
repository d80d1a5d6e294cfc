/*
 * Wraps a list of columns: a total count and the Special entries returned in this response.
 */
package com.braterix.library.model.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("specials")
    public ArrayList<Special> specials;
}
