/*
 * Holds flags from one JSON object. top is a String, unlike the int top of CircleMsg, and manager
 * and forbidden are null when absent.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operate {
    @Expose
    @SerializedName("top")
    public String top;
    @Expose
    @SerializedName("collection")
    public int collection;
    @Expose
    @SerializedName("manager")
    public Boolean manager;
    @Expose
    @SerializedName("forbidden")
    public Boolean forbidden;
}
