/*
 * Holds one bundle offer read from JSON by Gson. Each exposed field takes the key named in its
 * SerializedName. isSelect has no Expose and is left for app code to mark the chosen bundle.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 组合购实体类  App条目 - 服订单
 */
public class Combination {

    @Expose
    @SerializedName("package_id")
    public long packageId;

    @Expose
    @SerializedName("package_name")
    public String packageName;

    /**
     * The price is kept as text, unlike the numeric price in Product.
     */
    @Expose
    @SerializedName("package_price")
    public String packagePrice;

    @Expose
    @SerializedName("original_price")
    public String originalPrice;

    @Expose
    @SerializedName("course_count")
    public long courseCount;

    @Expose
    @SerializedName("treasure_count")
    public long treasureCount;

    @Expose
    @SerializedName("remarks")
    public String remarks;

    public boolean isSelect;                        //选中标识
}
