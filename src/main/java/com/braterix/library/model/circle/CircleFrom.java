/*
 * Decodes lists of groups and messages. group_count and messages_count are their own long keys,
 * not computed from the lists.
 */
package com.braterix.library.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircleFrom {
    @Expose
    @SerializedName("group_count")
    public long groupCount;
    @Expose
    @SerializedName("messages_count")
    public long messagesCount;
    @Expose
    @SerializedName("groups")
    public ArrayList<Recommend> groups;
    @Expose
    @SerializedName("messages")
    public ArrayList<GroupMsg> messages;
}
