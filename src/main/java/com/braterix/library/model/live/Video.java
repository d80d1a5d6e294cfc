/*
 * Maps open_at, url and status, with a static parser that turns a JSON string into a Video, or
 * null.
 */
package com.braterix.library.model.live;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @Expose
    @SerializedName("open_at")
    public long openAt;

    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("status")
    public int status;

    public static Video getVideo(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        // Malformed or mistyped JSON, for example a status of "abc", raises JsonSyntaxException
        // and yields null instead of an exception.
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, Video.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
