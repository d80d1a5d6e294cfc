/*
 * Gson model for the summary of a live session: its ids, title, owner display data, status,
 * permission and fan figures, plus a list index that only the client uses.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Live {

    @Expose
    @SerializedName("live_id")
    public long liveId;

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("head_img")
    public String headImg;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("img")
    public String img;
    @Expose
    @SerializedName("permission")
    public int permission;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    @Expose
    @SerializedName("fans_count")
    public int fansCount;   // 粉丝
    @Expose
    @SerializedName("is_attention")
    public int isAttention; // 粉丝关注
    @Expose
    @SerializedName("authority")
    public boolean authority;   // 支付权限
    /**
     * totalCount is a String here, while LiveFrom and LiveItem read the same total_count key as a
     * long.
     */
    @Expose
    @SerializedName("total_count")
    public String totalCount;

    /**
     * position has no Gson annotations, so it is filled from JSON only if a position key appears;
     * otherwise it starts at 0.
     */
    public int position; // 索引位置


}
