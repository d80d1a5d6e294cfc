/*
 * Holds the fields read from an ID card photo, all kept as strings as they arrive in the JSON.
 * getIdcardInfo builds an instance from a JSON string.
 */
package com.braterix.library.model.user;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JavaBean  身份证照片识别信息
 */

public class IdcardInfo {

    @Expose
    @SerializedName("name")
    public String name; //姓名

    @Expose
    @SerializedName("sex")
    public String sex; //性别

    @Expose
    @SerializedName("nation")
    public String nation;   //民族

    @Expose
    @SerializedName("birth")
    public String birth;    //出生日期

    @Expose
    @SerializedName("address")
    public String address;  //地址

    @Expose
    @SerializedName("cardNumber")
    public String cardNumber;   //身份证号码

    @Expose
    @SerializedName("organization")
    public String organization;     //组织

    @Expose
    @SerializedName("validPeriod")
    public String validPeriod;  //证件有效期限

    /**
     * Parses with a new Gson instance. Malformed JSON makes Gson throw JsonSyntaxException, which
     * is caught and turned into a null return, so callers must test the result before using any
     * field.
     */
    public static IdcardInfo getIdcardInfo(String idcardInfo) {
        try {
            return new Gson().fromJson(idcardInfo, IdcardInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


}
