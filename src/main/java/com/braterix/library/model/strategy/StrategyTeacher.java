/*
 * A teacher entry shown when choosing a plan, read from JSON by Gson. isSelect has no Expose and
 * is set only by app code to track the chosen teacher.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 购买策略 - 老师
 */
public class StrategyTeacher {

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
    @SerializedName("live_id")
    public long liveId;

    public boolean isSelect;
}
