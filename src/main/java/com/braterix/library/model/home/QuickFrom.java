/*
 * Page of quick news items with a total_count, so the loaded list size can be compared with the
 * full total.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.MessagesQuick;

import java.util.ArrayList;

public class QuickFrom {


    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("news")
    public ArrayList<MessagesQuick> news;
}
