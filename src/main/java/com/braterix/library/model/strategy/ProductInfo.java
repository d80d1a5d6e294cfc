/*
 * Pairs the list of plans with the list of teachers from one response; a missing key leaves that
 * list null.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 产品详情
 */
public class ProductInfo {


    @Expose
    @SerializedName("products")
    public ArrayList<Product> products;

    @Expose
    @SerializedName("users")
    public ArrayList<StrategyTeacher> users;
}
