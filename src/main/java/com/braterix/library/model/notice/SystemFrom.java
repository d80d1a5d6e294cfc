/*
 * A JSON-mapped page of notices with a total count, shaped like NoticeFrom but without the unread
 * counts.
 */
package com.braterix.library.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SystemFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("notices")
    public ArrayList<Notices> notices;
}
