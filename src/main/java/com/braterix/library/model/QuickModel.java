/*
 * Gson-mapped result holding a list of Messages with Quick payloads, plus the total_count value
 * reported alongside that list.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.Quick;

import java.util.List;

public class QuickModel {
    @Expose
    @SerializedName("messages")
    public List<Messages<Quick>> messages;


    @Expose
    @SerializedName("total_count")
    public long totalCount;
}
