/*
 * Pairs a list of GroupMsg messages with a list of Recommend groups, both read by Gson from one
 * JSON object.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttentionFrom {
    @Expose
    @SerializedName("messages")
    public ArrayList<GroupMsg> messages;
    @Expose
    @SerializedName("recommend")
    public ArrayList<Recommend> recommend;
}
