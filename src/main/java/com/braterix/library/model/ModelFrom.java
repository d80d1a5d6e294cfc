/*
 * A generic pair of a total count and a messages list; to build T rather than generic maps, Gson
 * needs the full parameterized type, such as from a TypeToken.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelFrom<T> {

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("messages")
    public ArrayList<T> messages;
}
