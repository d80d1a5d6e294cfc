package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 安卓版本配置 (app/config?type=android): the latest version and the start screen's ad.
 */
public class AppModel {

    // versionCode of the latest build, as text
    @Expose
    @SerializedName("version")
    public String version;

    @Expose
    @SerializedName("version_name")
    public String versionName;

    // 安装包地址
    @Expose
    @SerializedName("url")
    public String url;

    // 更新说明 (html)
    @Expose
    @SerializedName("content")
    public String content;

    // 强制更新
    @Expose
    @SerializedName("compel_update")
    public boolean compelUpdate;

    @Expose
    @SerializedName("ad")
    public AdModel ad;

    public static class AdModel {

        @Expose
        @SerializedName("ad_id")
        public long adId;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("img")
        public String img;
    }
}
