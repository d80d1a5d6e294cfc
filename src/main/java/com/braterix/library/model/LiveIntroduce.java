/*
 * Gson model that groups a Live summary, a list of Guest profiles and a Cover.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveIntroduce {

    @Expose
    @SerializedName("live")
    public Live live;
    @Expose
    @SerializedName("guest")
    public ArrayList<Guest> guest;
    @Expose
    @SerializedName("cover")
    public Cover cover;
}
