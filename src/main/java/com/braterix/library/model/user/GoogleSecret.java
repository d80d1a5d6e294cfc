/*
 * Gson target for Google authenticator setup data: a QR code image path and the secret as a
 * string.
 */
package com.braterix.library.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleSecret {

    @SerializedName("qr_code")
    @Expose
    public String qrCode;   //二维码图片路径

    @SerializedName("google_secret")
    @Expose
    public String googleSecret;    //Google的secret，用于获取验证码
}
