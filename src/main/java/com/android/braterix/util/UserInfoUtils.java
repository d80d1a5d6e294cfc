/*
 * Persists and reads back per-user values in the default MMKV store, with one fixed key for each
 * value. Structured values are kept as strings, either passed in already serialized or produced by
 * toJsonString. Each typed getter hands the stored string to that model's static parser. Most
 * getters return null for an absent or empty entry without calling the parser, while the int and
 * long getters fall back to 0. Save methods return MMKV's encode result, and a save under a key
 * replaces whatever was stored there.
 */
package com.android.braterix.util;

import android.text.TextUtils;

import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.home.AdvertisingInfo;
import com.braterix.library.model.home.Auth;
import com.braterix.library.model.notice.Talk;
import com.braterix.library.model.stock.StockConfig;
import com.braterix.library.model.user.AccountBind;
import com.tencent.mmkv.MMKV;

public class UserInfoUtils {
    /**
     * Stores the string exactly as given; getUserInfo parses it back with UserInfo.getUserInfo on
     * read.
     */
    public static boolean saveUserInfo(String userInfo){
       return MMKV.defaultMMKV().encode("braterix_user_info", userInfo);
    }

    public static UserInfo getUserInfo(){
         String userInfo = MMKV.defaultMMKV().decodeString("braterix_user_info");
        // The null and empty checks keep an unsaved or cleared entry from reaching the parser; the
        // length test repeats the isEmpty test.
        if (userInfo != null && !userInfo.isEmpty() && userInfo.length() > 0) {
            return UserInfo.getUserInfo(userInfo);
        }
        return null;
    }

    /**
     * Uses a different key from saveUserInfo, so the basic user and the full user info are saved
     * and read independently.
     */
    public static boolean saveUser(String user){
        return MMKV.defaultMMKV().encode("braterix_user_basic", user);
    }

    public static User getUser(){
        String userInfo = MMKV.defaultMMKV().decodeString("braterix_user_basic");
        if (userInfo != null && !userInfo.isEmpty() && userInfo.length() > 0) {
            return User.getUser(userInfo);
        }
        return null;
    }

    public static boolean saveUserToken(String token) {
        return MMKV.defaultMMKV().encode("user_info_token", token);
    }

    public static boolean setInviteCode(String code) {
        return MMKV.defaultMMKV().encode("user_invite_code", code);
    }

    /**
     * Unlike the other string getters, returns the stored value as is, so an empty saved code
     * comes back as an empty string rather than null.
     */
    public static String getInviteCode() {
        String invitecode = MMKV.defaultMMKV().decodeString("user_invite_code");
        return invitecode;
    }

    public static String getUserToken() {
        String token = MMKV.defaultMMKV().decodeString("user_info_token");
        // An empty stored token is reported as null, so a null check alone tells that no token is
        // stored.
        if (token != null && !token.isEmpty() && token.length() > 0) {
            return token;
        }
        return null;
    }

    public static Boolean getNightSkin(){
        // decodeBool is called without a default, so a key that was never set reads as false; the
        // primitive is boxed into Boolean.
        return MMKV.defaultMMKV().decodeBool("user_night_skin");
    }

    public static Boolean setNightSkin(boolean night){
        return MMKV.defaultMMKV().encode("user_night_skin", night);
    }

    public static StockConfig getStockConfig(){
        String configStr = MMKV.defaultMMKV().decodeString("user_stock_config");
        if(configStr != null && !configStr.isEmpty() && configStr.length() > 0){
            return StockConfig.getConfig(configStr);
        }
        return null;
    }

    public static Boolean setStockConfig(String config){
        return MMKV.defaultMMKV().encode("user_stock_config", config);
    }

    public static Boolean saveMqttAuth(String auth) {
        return MMKV.defaultMMKV().encode("user_mqtt_auth", auth);
    }

    public static Auth getMqttAuth(){
        String auth =  MMKV.defaultMMKV().decodeString("user_mqtt_auth");
        if(auth != null && !auth.isEmpty() && auth.length() > 0){
            return Auth.getAuth(auth);
        }
        return null;
    }

    public static Boolean saveUnreadCount(int count){
        return MMKV.defaultMMKV().encode("user_unread_count", count);
    }

    public static int getUnreadCount(){
        // Reads 0 when no count has been saved.
        return MMKV.defaultMMKV().decodeInt("user_unread_count", 0);
    }

    public static Boolean saveIdcard(AccountBind accountBind){
        // Writes the same key as saveIdcardToString: this overload serializes the object with
        // toJsonString first, while the other stores the caller's string unchanged.
        return MMKV.defaultMMKV().encode("user_account_bind", accountBind.toJsonString());
    }

    public static Boolean saveIdcardToString(String accountBind){
        return MMKV.defaultMMKV().encode("user_account_bind", accountBind);
    }

    public static AccountBind getIdcard(){
        String accountStr = MMKV.defaultMMKV().decodeString("user_account_bind");
        // TextUtils.isEmpty covers both a missing value (null) and an empty string.
        if(!TextUtils.isEmpty(accountStr)){
            return AccountBind.getAccountBind(accountStr);
        }
        return null;
    }

    /**
     * 获取广告内容
     */
    public static AdvertisingInfo getAdvertisingInfo(){
        String ad = MMKV.defaultMMKV().decodeString("braterix_advertising_info");
        if(!TextUtils.isEmpty(ad)){
            return AdvertisingInfo.getAdvertising(ad);
        }
        return null;
    }

    /**
     * Shares its key with the String overload below; both feed getAdvertisingInfo.
     */
    public static Boolean saveAdvertisingInfo(AdvertisingInfo advertisingInfo){
        return MMKV.defaultMMKV().encode("braterix_advertising_info", advertisingInfo.toJsonString());
    }

    public static Boolean saveAdvertisingInfo(String info){
        return MMKV.defaultMMKV().encode("braterix_advertising_info", info);
    }

    public static long getLiveNotice(){
        // Stored as a long with default 0, so a read of 0 also covers the case where nothing was
        // saved.
        return MMKV.defaultMMKV().decodeLong("live_notice_day", 0);
    }

    public static Boolean saveLiveNotice(long dayTime){
        return MMKV.defaultMMKV().encode("live_notice_day", dayTime);
    }

    public static long getNoticeMessage(){
        return MMKV.defaultMMKV().decodeLong("notice_message_id", 0);
    }

    public static Boolean saveNoticeMessage(long id){
        return MMKV.defaultMMKV().encode("notice_message_id", id);
    }

    public static Talk getTalk(){
        // Unlike the other getters, the stored string goes to Talk.getTalkInfo even when it is
        // null or empty, so that parser decides what a missing entry yields.
        return Talk.getTalkInfo(MMKV.defaultMMKV().decodeString("notice_talk_info"));
    }

    public static Boolean saveTalk(Talk talk){
        return MMKV.defaultMMKV().encode("notice_talk_info", talk.toJsonString());
    }

    public static void removeTalk(){
        // After removal, getTalk passes null to Talk.getTalkInfo.
        MMKV.defaultMMKV().removeValueForKey("notice_talk_info");
    }
}
