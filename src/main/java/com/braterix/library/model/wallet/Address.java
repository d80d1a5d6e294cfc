/*
 * Gson model for one address entry: three String fields map to JSON keys, while isSelect carries
 * no Gson annotation and starts false.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("address")
    public String address;
    @SerializedName("protocol")
    public String protocol;

    @Expose
    @SerializedName("chain_name")
    public String chainName;


    public boolean isSelect;
}
