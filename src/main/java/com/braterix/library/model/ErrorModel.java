/*
 * Gson model for an error body that holds a count, an error string and a token, with a helper that
 * parses it from JSON.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorModel {

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("error")
    public String error;

    @Expose
    @SerializedName("token")
    public String token;


    /**
     * Returns null for null input or malformed JSON; only JsonSyntaxException is caught, so other
     * Gson exceptions still propagate.
     */
    public static ErrorModel getErrorModel(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ErrorModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
