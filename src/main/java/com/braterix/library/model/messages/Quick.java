/*
 * Maps the data payload of MessagesQuick: time and content text, a font color, a boxed created_at
 * and a reedit flag, with a static parser.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * log:data数据对象
 */
public class Quick {
    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("font_color")
    public String fontColor;

    /**
     * A boxed Long, so an absent key leaves null rather than 0.
     */
    @Expose
    @SerializedName("created_at")
    public Long createdAt;

    @Expose
    @SerializedName("reedit")
    public int reedit;

    public static Quick getQuick(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, Quick.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
