/*
 * Holds a user id and token pair that can be written to JSON and read back under the same keys.
 */
package com.braterix.library.model.home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auth {
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("token")
    public String token;


    public Auth(){}

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null rather than throwing on malformed JSON, so callers must check the result before
     * use.
     */
    public static Auth getAuth(String json) {
        try {
            return new Gson().fromJson(json,Auth.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

}
