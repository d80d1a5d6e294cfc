/*
 * Ties a user id to one group's id, name, level and introduction, with an int attention field, all
 * read by Gson from the JSON keys shown.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Permission {
    @Expose
    @SerializedName("group_id")
    public long groupId;
    @Expose
    @SerializedName("group_name")
    public String groupName;
    @Expose
    @SerializedName("group_level")
    public int groupLevel;
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("attention")
    public int attention;
    @Expose
    @SerializedName("introduce")
    public String introduce;
}
