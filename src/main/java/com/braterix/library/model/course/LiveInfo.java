/*
 * Describes a live room decoded by Gson: its type, id, owner, title, status, introduction, cover
 * image, total_count and created_at. When the authority key is absent, the boolean stays false,
 * which reads as not allowed.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveInfo {
    @Expose
    @SerializedName("live_type")
    public int liveType;
    @Expose
    @SerializedName("live_id")
    public long liveId;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    @Expose
    @SerializedName("img")
    public String img;
    @Expose
    @SerializedName("created_at")
    public int createdAt;

    //权限 true 允许个人直播间绑定直播课，false 不允许
    @Expose
    @SerializedName("authority")
    public boolean authority;
}
