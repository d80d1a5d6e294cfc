/*
 * One teacher service entry read from JSON by Gson, with a renewal flag, title and end date.
 * isSelect is app-side selection state outside the JSON.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 根据条目 获取该老师的条目
 */
public class Teacher {

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("head_img")
    public String headImg;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("renew")
    public boolean renew;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * The end date is kept as the text received.
     */
    @Expose
    @SerializedName("end_date")
    public String endDate;

    public boolean isSelect;

    @Expose
    @SerializedName("live_id")
    public long liveId;
}
