/*
 * Maps two lists, gifts and alls, that share the User row type. Each row gives a user's id, price,
 * nickname, level name and head image.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankingModel {
    @Expose
    @SerializedName("gifts")
    public ArrayList<User> gifts;

    @Expose
    @SerializedName("alls")
    public ArrayList<User> alls;

    public class User {
        @Expose
        @SerializedName("user_id")
        public long userId;

        /**
         * Parsed as a double, so a fractional amount such as 9.5 is kept whole.
         */
        @Expose
        @SerializedName("price")
        public double price;

        @Expose
        @SerializedName("nickname")
        public String nickname;

        @Expose
        @SerializedName("level_name")
        public String levelName;

        @Expose
        @SerializedName("head_img")
        public String headImg;
    }
}
