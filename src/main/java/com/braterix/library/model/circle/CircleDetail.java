/*
 * Gathers one group's data: the Group record, its Statistics, the is_attend flag as an int, and
 * Guest lists of attentions and managers. attention_count is read separately from the attentions
 * list.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class CircleDetail {
    @Expose
    @SerializedName("group")
    public Group group;
    @Expose
    @SerializedName("statistics")
    public Statistics statistics;
    @Expose
    @SerializedName("is_attend")
    public int isAttend;
    @Expose
    @SerializedName("attention_count")
    public int attentionCount;
    @Expose
    @SerializedName("attentions")
    public ArrayList<Guest> attentions;
    @Expose
    @SerializedName("managers")
    public ArrayList<Guest> managers;
}
