/*
 * Holds one purchasable plan read from JSON by Gson, with a bonus-days object and a list of
 * coupons nested inside. isSelect carries no Expose and is set only by app code to mark the chosen
 * plan.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.coupon.CouponActivity;

import java.util.ArrayList;

/**
 * 产品实体类
 * 1.产品数据model
 * 2.赠送天数
 * 3.可选择的优惠券
 */
public class Product {

    @Expose
    @SerializedName("strategy_id")
    public long strategyId;

    @Expose
    @SerializedName("strategy_name")
    public String strategyName;

    /**
     * Price and original price are whole numbers, unlike the string prices in Combination.
     */
    @Expose
    @SerializedName("price")
    public long price;

    @Expose
    @SerializedName("original_price")
    public long originalPrice;

    @Expose
    @SerializedName("month_count")
    public long monthCount;

    @Expose
    @SerializedName("introduction")
    public String introduction;

    @Expose
    @SerializedName("give_day")
    public GiveDay giveDay;

    @Expose
    @SerializedName("coupons")
    public ArrayList<CouponActivity> activitys;

    public boolean isSelect;                    //是否选中该条目
}
