/*
 * Gson model for a stored address with a long address_id plus String protocol, remark and address;
 * isChecked has no Gson annotation and starts false.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinAddress {
    @Expose
    @SerializedName("address_id")
    public long addressId;
    @Expose
    @SerializedName("protocol")
    public String protocol;
    @Expose
    @SerializedName("remark")
    public String remark;
    @Expose
    @SerializedName("address")
    public String address;

    public boolean isChecked;
}
