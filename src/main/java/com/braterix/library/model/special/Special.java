/*
 * Describes one column as read from JSON: its owner, counts of fans, articles and clicks, a label,
 * an avatar URL, an attention field and a rank.
 */
package com.braterix.library.model.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 专栏
 */

public class Special {
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("column_id")
    public long columnId;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("fans_count")
    public long fansCount;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    @Expose
    @SerializedName("label")
    public String label;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    /**
     * Declared int, so a JSON boolean under this key makes Gson throw; the key must carry a
     * number.
     */
    @Expose
    @SerializedName("is_attention")
    public int isAttention;
    @Expose
    @SerializedName("article_count")
    public long articleCount;
    @Expose
    @SerializedName("click_count")
    public long clickCount;
    @Expose
    @SerializedName("ranking")
    public int ranking;
}
