/*
 * A JSON-mapped page of notices, holding a total count, the Notices items, and unread counts per
 * target type as NoticeUnRead entries.
 */
package com.braterix.library.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoticeFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("notices")
    public ArrayList<Notices> notices;
    @Expose
    @SerializedName("un_read")
    public ArrayList<NoticeUnRead> unRead;
}
