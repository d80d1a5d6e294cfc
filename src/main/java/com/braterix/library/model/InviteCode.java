/*
 * Holds an invite code and a share type, and converts them to and from JSON with Gson.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteCode {
    @Expose
    @SerializedName("invite_code")
    public String inviteCode;
    @Expose
    @SerializedName("share_type")
    public String shareType;

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * There is no explicit null check here, but Gson's fromJson returns null for null input, and
     * malformed JSON also yields null.
     */
    public static InviteCode getInviteCode(String json) {
        try {
            return new Gson().fromJson(json, InviteCode.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
