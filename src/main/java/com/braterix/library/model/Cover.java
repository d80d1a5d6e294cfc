/*
 * Gson model for a cover: an idea string, an image string and a list of content strings, each read
 * from the JSON key of the same name.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cover {

    @Expose
    @SerializedName("idea")
    public String idea;

    @Expose
    @SerializedName("img")
    public String img;
    @Expose
    @SerializedName("content")
    public ArrayList<String> content;

}
