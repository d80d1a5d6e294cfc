/*
 * Wraps a page of Coupon objects together with the total_count given in the JSON, as decoded by
 * Gson.
 */
package com.braterix.library.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("coupons")
    public ArrayList<Coupon> coupons;

}
