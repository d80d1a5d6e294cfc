package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 广告 of the banners and lists. type 1 opens url as a page; 2 (文章) and 3 (直播) carry the id
 * in url.
 */
public class Advertising {

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("img_url")
    public String imgUrl;
}
