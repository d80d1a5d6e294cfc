/*
 * Describes one advert (id, image, link, title and file path) and converts itself to and from a
 * JSON string.
 */
package com.braterix.library.model.home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertisingInfo {
    //标示
    @Expose
    @SerializedName("ad_id")
    public long adId;

    @Expose
    @SerializedName("img_url")
    public String imgUrl;


    @Expose
    @SerializedName("url")
    public String url;


    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("file_path")
    public String filePath;


    public static AdvertisingInfo getAdvertising(String json) {
        try {
            return new Gson().fromJson(json,AdvertisingInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Writes the same keys getAdvertising reads, so the output parses back; default Gson leaves
     * out null fields.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
