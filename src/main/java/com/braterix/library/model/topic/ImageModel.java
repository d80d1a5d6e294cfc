/*
 * Pairs a thumbnail image with its original. count has no Expose or SerializedName, so it is
 * app-side state.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 图片链接
 */
public class ImageModel {

    @Expose
    @SerializedName("thumbnail")
    public Image thumbnail;

    @Expose
    @SerializedName("original")
    public Image original;

    public int count;           //个数
}
