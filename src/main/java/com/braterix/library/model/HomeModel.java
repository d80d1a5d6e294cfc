/*
 * Gson model for home page data: a list of TopicMessage items, a list of Advertising entries, an
 * Auth object, and an unread count kept as a String.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.home.Auth;
import com.braterix.library.model.topic.TopicMessage;

import java.util.ArrayList;

public class HomeModel {
    @Expose
    @SerializedName("infos")
    public ArrayList<TopicMessage> infos;

    @Expose
    @SerializedName("ads")
    public ArrayList<Advertising> ads;

    @Expose
    @SerializedName("auth")
    public Auth auth;

    @Expose
    @SerializedName("unread_count")
    public String unreadCount;
}
