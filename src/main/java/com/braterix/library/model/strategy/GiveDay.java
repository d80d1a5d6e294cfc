/*
 * Wraps the single title string of a bonus-days grant, read from JSON by Gson.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 赠送天数实体类
 */
public class GiveDay {

    @Expose
    @SerializedName("title")
    public String title;
}
