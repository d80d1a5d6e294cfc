/*
 * Maps the same shape as EssenceFrom but wraps each entry in Messages. Gson takes MsgOpinion from
 * the list's declared type, so every entry's data parses as a MsgOpinion.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgOpinion;

import java.util.ArrayList;

public class OpinionsFrom {
    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("opinions")
    public ArrayList<Messages<MsgOpinion>> opinions;
}
