/*
 * Income listing for invites: total amount, a status int, a total count and a page of income rows,
 * each giving the paying user, time, item type, item price as text, coin amount and item name.
 */
package com.braterix.library.model.invite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteModel {

    @Expose
    @SerializedName("total_amount")
    public double totalAmount;


    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("total_count")
    public long totalCount;


    @Expose
    @SerializedName("data")
    public ArrayList<IncomeUser> data;


    /**
     * Non-static inner class like RebateItem, so each instance holds an implicit reference to an
     * enclosing InviteModel.
     */
    public class IncomeUser {

        @Expose
        @SerializedName("income_id")
        public long incomeId;

        @Expose
        @SerializedName("user_id")
        public long userId;

        @Expose
        @SerializedName("nickname")
        public String nickname;

        @Expose
        @SerializedName("head_img")
        public String headImg;

        @Expose
        @SerializedName("created_at")
        public String createdAt;

        @Expose
        @SerializedName("item_type")
        public int itemType;

        /**
         * Price arrives as text while coinAmount is a double, so comparing the two needs the price
         * parsed first.
         */
        @Expose
        @SerializedName("item_price")
        public String itemPrice;

        @Expose
        @SerializedName("coin_amount")
        public double coinAmount;

        @Expose
        @SerializedName("item_name")
        public String itemName;
    }



}
