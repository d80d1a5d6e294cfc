/*
 * Describes one item read from JSON by Gson. Every field is exposed and mapped to a snake_case
 * key, so an absent key leaves zero or null.
 */
package com.braterix.library.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 品牌下架
 */
public class Access {

    @Expose
    @SerializedName("item_id")
    public long itemId;

    @Expose
    @SerializedName("item_name")
    public String itemName;

    @Expose
    @SerializedName("item_type")
    public int itemType;

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("introduction")
    public String introduction;

    @Expose
    @SerializedName("head_img")
    public String headImg;
}
