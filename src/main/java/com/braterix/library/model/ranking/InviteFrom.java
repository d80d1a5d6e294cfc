/*
 * Wraps an invite ranking response: the current user's rank and invite count, followed by the
 * ranked Invite rows.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteFrom {
    @SerializedName("user_noun")
    @Expose
    public long userNoun; //"用户排名
    @SerializedName("user_invite")
    @Expose
    public long inviteCount; // "用户邀请人数"
    /**
     * Null if the response has no "rankings" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("rankings")
    @Expose
    public ArrayList<Invite> rankings;
}
