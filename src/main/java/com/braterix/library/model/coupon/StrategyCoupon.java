/*
 * Pairs a list of Coupon objects with a coin_count, both decoded by Gson from one JSON response.
 */
package com.braterix.library.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StrategyCoupon {
    @Expose
    @SerializedName("coupons")
    public ArrayList<Coupon> coupons;
    @Expose
    @SerializedName("coin_count")
    public double coinCount;
}
