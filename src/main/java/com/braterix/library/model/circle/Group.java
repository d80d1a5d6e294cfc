/*
 * Holds the core record of one group as read from JSON; CircleDetail and MyFrom embed it.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Group {
    @Expose
    @SerializedName("group_id")
    public long groupId;
    @Expose
    @SerializedName("group_img")
    public String groupImg;
    @Expose
    @SerializedName("group_name")
    public String groupName;
    @Expose
    @SerializedName("label")
    public String label;
    @Expose
    @SerializedName("introduce")
    public String introduce;
    @Expose
    @SerializedName("user_id")
    public long userId;
    /**
     * status and group_type are int codes left unmapped here. created_at is also an int, so Gson
     * rejects a value past int range.
     */
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("created_at")
    public int createdAt;
    @Expose
    @SerializedName("group_type")
    public int groupType;
}
