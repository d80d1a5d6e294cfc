/*
 * Gson model for a page of messages: a total count and a list of Messages<Object>, whose payloads
 * Gson reads without a concrete type.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.Messages;

import java.util.List;

public class MessagesFrom {

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("messages")
    public List<Messages<Object>> messages;
}
