/*
 * Invite home payload: reward ratios, rebate amount, the user's invite code and link, invite
 * counts, and a list of rebate items, each naming a user with a coin amount and type. Ratios are
 * float and amounts double, so decimals are kept but not exactly.
 */
package com.braterix.library.model.invite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteHome {

    @Expose
    @SerializedName("reward_ratio")
    public float rewardRatio;

    @Expose
    @SerializedName("max_reward_ratio")
    public float maxRewardRatio;

    @Expose
    @SerializedName("more_reward_ratio")
    public float moreRewardRatio;

    @Expose
    @SerializedName("rebate_amount")
    public double rebateAmount;

    @Expose
    @SerializedName("invite_code")
    public String inviteCode;

    @Expose
    @SerializedName("invite_count")
    public long inviteCount;

    @Expose
    @SerializedName("invite_consume_count")
    public long inviteConsumeCount;

    @Expose
    @SerializedName("rebate_items")
    public ArrayList<RebateItem> rebateItems;
    @Expose
    @SerializedName("invite_url")
    public String inviteUrl;



    /**
     * Inner, non-static class, so a new instance in code needs an enclosing InviteHome.
     */
    public class RebateItem{
        @Expose
        @SerializedName("user_id")
        public long userId;

        @Expose
        @SerializedName("nickname")
        public String nickname;

        @Expose
        @SerializedName("coin_amount")
        public double coinAmount;


        /**
         * Free text, so no fixed set of coin types is checked here.
         */
        @Expose
        @SerializedName("coin_type")
        public String coinType;

    }

}
