/*
 * Gson-mapped QR code entry with a QQ value, a name and an image address read from the JSON key
 * img_url.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCode {
    @Expose
    @SerializedName("qq")
    public String qq;


    @Expose
    @SerializedName("name")
    public String name;


    @Expose
    @SerializedName("img_url")
    public String url;
}
