/*
 * Same shape as the order page, but its list is read from the key previous rather than references.
 */
package com.braterix.library.model.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferenceFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("previous")
    public ArrayList<Reference> messages;
}
