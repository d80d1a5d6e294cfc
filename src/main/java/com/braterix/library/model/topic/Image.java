package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 图片: its path under ApiConfig.IMG_URL and its size in pixels.
 */
public class Image {

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("width")
    public int width;

    @Expose
    @SerializedName("height")
    public int height;
}
