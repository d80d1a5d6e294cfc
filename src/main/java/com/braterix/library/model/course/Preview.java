/*
 * Holds a live course preview decoded by Gson: a title, plus start_date and created_at as strings.
 * The JSON array under the content key is read into the contents list of strings.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Preview {
    @Expose
    @SerializedName("start_date")
    public String startDate;
    @Expose
    @SerializedName("content")
    public ArrayList<String> contents;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("created_at")
    public String createdAt;

}
