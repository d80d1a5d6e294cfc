/*
 * Decodes a page of Calculate items plus unit_rate_cny, a String held once for the whole list, and
 * a separate total_count.
 */
package com.braterix.library.model.calculates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalculateFrom {
    @Expose
    @SerializedName("unit_rate_cny")
    public String unitRateCny;
    @Expose
    @SerializedName("total_count")
    public int totalCount;
    @Expose
    @SerializedName("calculates")
    public ArrayList<Calculate> calculates;
}
