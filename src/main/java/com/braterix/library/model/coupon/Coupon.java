/*
 * Holds one coupon decoded by Gson from JSON: its title, value, usage scope, status, owner and
 * expiry timestamp, plus one field that is not bound to any JSON key.
 */
package com.braterix.library.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("use_type")
    public int useType; //使用范围：1 课程赛道 2 全部赛道（包含直播）
    @Expose
    @SerializedName("coupon_id")
    public long couponId;
    @Expose
    @SerializedName("price")
    public double price;
    @Expose
    @SerializedName("status")
    public int status; //  优惠券状态：1 未使用 2 已使用 3 已过期
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("use_price")
    public long usePrice;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("expire_at")
    public int expireAt;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
    @Expose
    @SerializedName("head_img")
    public String headImg;
    public boolean isSelect;
}
