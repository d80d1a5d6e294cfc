/*
 * Holds one content entry decoded by Gson: its text, id, author nickname and created_at timestamp.
 * TreasureDetail lists these under its contents key.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("content_id")
    public long contentId;
    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("created_at")
    public int createdAt;//日期 <!--整形：时间戳-->

}
