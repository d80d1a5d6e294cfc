/*
 * One live entry in the follow view: id, title, introduction, follow flag and count, and host
 * nickname and head image.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveAttention {
    @Expose
    @SerializedName("live_id")
    public long liveId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    /**
     * An int flag, not a boolean, so the JSON must carry a number here; a true/false value makes
     * parsing fail.
     */
    @Expose
    @SerializedName("attention")
    public int attention;
    @Expose
    @SerializedName("attention_count")
    public long attentionCount;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("head_img")
    public String head_img;
}
