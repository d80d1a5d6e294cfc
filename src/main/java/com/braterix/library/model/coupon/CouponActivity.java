/*
 * Describes a coupon giveaway activity decoded from JSON. Its price arrives as a string, unlike
 * the double price in Coupon, so parse it before arithmetic.
 */
package com.braterix.library.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponActivity {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("give_type")
    public int giveType; //领取方式:2 扫描二维码  3口令
    @Expose
    @SerializedName("activity_id")
    public long activityId;
    @Expose
    @SerializedName("price")
    public String price;

}
