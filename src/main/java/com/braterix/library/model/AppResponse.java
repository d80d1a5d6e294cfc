/*
 * Gson model for a response that holds an integer status and an AppModel payload under the data
 * key, with a helper that parses it from JSON.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppResponse {

    @SerializedName("data")
    public AppModel data;

    @Expose
    @SerializedName("status")
    public int status;


    /**
     * Returns null for null input and for any exception thrown while parsing, so callers must
     * check for null.
     */
    public static AppResponse getAppResponse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AppResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
