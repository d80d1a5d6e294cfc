package com.braterix.library.model.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:礼物
 */
public class Gift {
    /**
     * These fields are Strings, so Gson keeps a JSON number here as its text; for example, 2
     * becomes "2".
     */
    @Expose
    @SerializedName("type")
    public String type;//Integer 礼物类型	Y	0探妹；1流星雨；2祝福

    @Expose
    @SerializedName("gift_id")
    public String id;//Integer 礼物ID	Y

    @Expose
    @SerializedName("gift_name")
    public String name;//String 礼物名称	Y

    @Expose
    @SerializedName("img")
    public String img;//String 礼物图片	Y

    @Expose
    @SerializedName("price")
    public String price;//String 礼物价格	Y
}
