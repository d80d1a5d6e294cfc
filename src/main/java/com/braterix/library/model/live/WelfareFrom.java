/*
 * Maps a list response carrying status, authority and total_count alongside a data list of
 * WelfareModel entries.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * log:返回所有日历的点，
 */
public class WelfareFrom {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("authority")
    public int authority;

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @SerializedName("data")
    public ArrayList<WelfareModel> data;

}
