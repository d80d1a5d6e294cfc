/*
 * Gson target for a page of followers; the fans array is filled with Fans entries, and totalCount
 * is read separately from the list's own length.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * JavaBean  粉丝信息
 */

public class FansFrom {
    @Expose
    @SerializedName("fans")
    public ArrayList<Fans> fans;     //粉丝数组,具体数据用「Fans」

    @Expose
    @SerializedName("total_count")
    public long totalCount;     //粉丝总数
}
