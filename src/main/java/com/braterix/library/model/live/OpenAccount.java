/*
 * Maps a display switch and a url. display stays false when its key is absent.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAccount {
    @Expose
    @SerializedName("display")
    public boolean display; //是否展示广告
    @Expose
    @SerializedName("url")
    public String url;//广告跳转链接
}
