/*
 * Pairs one Group with a list of Recommend groups taken from the attentions key.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyFrom {
    @Expose
    @SerializedName("group")
    public Group group;
    @Expose
    @SerializedName("attentions")
    public ArrayList<Recommend> attentions;
}
