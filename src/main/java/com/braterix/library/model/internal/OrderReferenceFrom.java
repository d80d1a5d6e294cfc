/*
 * Paged order list: a total count and the Reference entries, read from the key references into a
 * field named messages.
 */
package com.braterix.library.model.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderReferenceFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("references")
    public ArrayList<Reference> messages;
}
