/*
 * Maps one list response: total_count plus three independent arrays of ads, lives and live items.
 * Gson leaves an array null when its key is absent.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.Live;
import com.braterix.library.model.LiveItem;

import java.util.ArrayList;

public class LiveListFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("ads")
    public ArrayList<Advertising> ads;

    @Expose
    @SerializedName("lives")
    public ArrayList<Live> lives;

    @Expose
    @SerializedName("live_items")
    public ArrayList<LiveItem> liveItems;
}
