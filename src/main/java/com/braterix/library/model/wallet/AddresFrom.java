/*
 * Gson model pairing a list of coin strings under coins with a list of Address entries under
 * address.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddresFrom {
    @Expose
    @SerializedName("coins")
    public ArrayList<String> coins;
    @SerializedName("address")
    public ArrayList<Address> address;

}
