/*
 * Holds one user's account-binding record: contact details, ID card number and review state, and
 * the Google secret. It converts the record to and from JSON with Gson, so it can be stored or
 * passed as text.
 */
package com.braterix.library.model.user;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 账号绑定信息
 */

public class AccountBind {

    @Expose
    @SerializedName("user_id")
    public long userId;//用户ID

    @Expose
    @SerializedName("email")
    public String email;//email

    @Expose
    @SerializedName("phone")
    public String phone;//手机号码

    @Expose
    @SerializedName("idcard")
    public String idcard;//身份证号码

    @Expose
    @SerializedName("idcard_status")
    public int idcardStatus;  //1，审核中，2审核成功，3审核失败

    @Expose
    @SerializedName("google_secret")
    public long  googleSecret;  //谷歌真实值

    @Expose
    @SerializedName("idcard_failure_reason")
    public String idcardFailureReason;



    /**
     * Parses the text with a new Gson instance. Malformed JSON makes Gson throw
     * JsonSyntaxException, which is caught here, and the method returns null instead, so callers
     * must check the result.
     */
    public static AccountBind getAccountBind(String accountBind) {
        try {
            return new Gson().fromJson(accountBind, AccountBind.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Writes every non-transient field with a default Gson, which leaves out null fields.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }


}
