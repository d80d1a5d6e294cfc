/*
 * Gson-mapped profile summary with counters, coins, contact details and a nested ServiceInfo, plus
 * constants for status and level codes. getUserInfo and toJsonString convert it to and from JSON
 * with a plain Gson. isTeacher and isVip classify a level code such as the one held in level.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.user.ServiceInfo;

public class UserInfo {
    public final static int STATUS_DEFAULT = 1;
    public final static int STATUS_GAG = 10; //禁言
    public final static int STATUS_DISABLED = 20;//封号
    /**
     * Level codes run from 1 to 12; 3 to 9 are the VIP tiers tested by isVip and 10 to 12 the
     * roles tested by isTeacher.
     */
    public final static int LEVEL_Experiencer = 1;// 体验者
    public final static int LEVEL_MEMBER = 2;// 会员（系统注册）
    public final static int LEVEL_VIP = 3;// VIP
    public final static int LEVEL_MEDIUM_VIP = 4;
    public final static int LEVEL_HIGH_VIP = 5;
    public final static int LEVEL_EXALTED_VIP = 6;
    public final static int LEVEL_STAR_VIP = 7;
    public final static int LEVEL_KING_VIP = 8;
    public final static int LEVEL_EXTREME_VIP = 9;
    public final static int LEVEL_ADVISER = 10;//理财顾问
    public final static int LEVEL_RESEARCHER = 11;//大盘研究员
    public final static int LEVEL_ASSISTANT = 12;//大盘理财助理

    @Expose
    @SerializedName("level")
    public int level;


    @Expose
    @SerializedName("time")
    public int time;


    @Expose
    @SerializedName("head_img")
    public String headImg;


    @Expose
    @SerializedName("nickname")
    public String nickname;


    /**
     * A double, unlike the int and long counters, so fractional coin amounts survive parsing.
     */
    @Expose
    @SerializedName("coin")
    public double coin;


    @Expose
    @SerializedName("score")
    public long score;


    @Expose
    @SerializedName("user_id")
    public long userId;


    @Expose
    @SerializedName("today_coin")
    public int todayCoin;


    @Expose
    @SerializedName("is_duty")
    public int isDuty;


    @Expose
    @SerializedName("attention_count")
    public int attentionCount;

    @Expose
    @SerializedName("unread_count") //message count
    public int unreadCount;


    @Expose
    @SerializedName("wallet_slogan")
    public String walletSlogan;


    @Expose
    @SerializedName("score_slogan")
    public String scoreSlogan;

    //个人资料

    @Expose
    @SerializedName("email")
    public String email;


    @Expose
    @SerializedName("phone")
    public String phone;


    @Expose
    @SerializedName("register_type")
    public String registerType;


    @Expose
    @SerializedName("idcard_status")
    public int idcardStatus;//0 未认证 1 已认证

    @Expose
    @SerializedName("collection_count")
    public int collectionCount;


    @Expose
    @SerializedName("fans_count")
    public int fansCount;


    @Expose
    @SerializedName("is_sign")
    public int isSign; //0 未 1 已

    @Expose
    @SerializedName("group_message_count")
    public int groupMessageCount;


    @Expose
    @SerializedName("group_praise_count")
    public int groupPraiseCount;


    /**
     * A real JSON boolean, unlike the 0/1 int flags such as is_duty and is_sign.
     */
    @Expose
    @SerializedName("interaction_authority")
    public boolean interactionAuthority;


    /**
     * Nested object mapped to ServiceInfo; null when the key is absent.
     */
    @Expose
    @SerializedName("service")
    public ServiceInfo service;

    // 获取用户信息

    static public UserInfo getUserInfo(String userInfo) {
        try {
            // A null string returns null; no @Expose filtering applies, so all non-transient
            // fields are mapped.
            return new Gson().fromJson(userInfo, UserInfo.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON returns null, so callers must null-check.
            return null;
        }
    }

    public String toJsonString() {
        // Default Gson skips static fields, so the constants are not written; null fields are
        // dropped.
        return new Gson().toJson(this);
    }

    public static boolean isTeacher(int level) {
        // Only levels 10, 11 and 12 pass; level 9 is a VIP but not a teacher.
        return (level == UserInfo.LEVEL_ADVISER || level == UserInfo.LEVEL_RESEARCHER || level == UserInfo.LEVEL_ASSISTANT);
    }

    static public boolean isVip(int level) {
        // Inclusive range 3 to 9: levels 3 and 9 pass, level 2 and level 10 fail.
        return (level >= UserInfo.LEVEL_VIP && level <= UserInfo.LEVEL_EXTREME_VIP);
    }
}
