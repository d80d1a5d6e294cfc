/*
 * Gson-mapped record of one reward or purchase: who made it (id, avatar, nickname, introduction),
 * which item it was for, the amount, the time, the payment method and the order id.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean   打赏用户
 */

public class RewardUser {
        @Expose
        @SerializedName("user_id")
        public long userId;    //用户ID

        @Expose
        @SerializedName("head_img")
        public String headImg;  //头像地址

        @Expose
        @SerializedName("nickname")
        public String nickname; //昵称

        @Expose
        @SerializedName("introduction")
        public String introduction; //简介

        /**
         * Read together with itemId: the type tells which kind of item the id points to, so both
         * must be checked before looking the item up.
         */
        @Expose
        @SerializedName("item_type")
        public int itemType;    //打赏的类型，1课程，2宝典，3打赏

        @Expose
        @SerializedName("item_name")
        public String itemName; //打赏的名称

        /**
         * Price and createdAt are kept as strings, so the caller must parse them before doing any
         * arithmetic or date handling.
         */
        @Expose
        @SerializedName("price")
        public String price;    //打赏的金额

        @Expose
        @SerializedName("created_at")
        public String createdAt;    //打赏的时间

        @Expose
        @SerializedName("pay_type")
        public int payType;     //打赏方式

        @Expose
        @SerializedName("item_id")
        public long itemId;    //打赏的ID

        @Expose
        @SerializedName("order_id")
        public String orderId; //订单ID
}
