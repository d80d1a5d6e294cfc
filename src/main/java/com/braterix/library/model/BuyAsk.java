/*
 * Gson model that pairs an ask id with its title, both read from snake_case JSON keys.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyAsk {
    @Expose
    @SerializedName("ask_id")
    public int askId;
    @Expose
    @SerializedName("ask_title")
    public String askTitle;
}
