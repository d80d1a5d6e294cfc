/*
 * Decodes a page of Praise items from the parent model package with a long total_count read from
 * its own key.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.Praise;

import java.util.ArrayList;

public class PraiseFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("praises")
    public ArrayList<Praise> praises;
}
