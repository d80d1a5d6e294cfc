/*
 * Describes the payment options for one purchase as decoded from JSON: a flag and resulting price
 * for paying by authorization scope, the same pair for paying by coin, and the coupon list.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.coupon.Coupon;

import java.util.ArrayList;

public class PayData {
    @Expose
    @SerializedName("permission_pay")
    public int permissionPay;//是否允许使用授权范围支付（1是 0否）
    @Expose
    @SerializedName("permission_count")
    public long permissionCount;//使用授权范围计算完后的价格
    /**
     * Declared long, yet used as a 1/0 flag, so test it against 1.
     */
    @Expose
    @SerializedName("coin_pay")
    public long coinPay;//是否支持牛币支付（1允许）
    @Expose
    @SerializedName("coin_count")
    public double coinCount;//使用牛币抵扣后的价格
    @Expose
    @SerializedName("coupons")
    public ArrayList<Coupon> coupons;//优惠券列表 <!--数组：返回列表-->

}
