/*
 * Home payload for quick news: a list of category types, each with id, image and name, next to a
 * list of news items.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.MessagesQuick;

import java.util.ArrayList;

public class QuickHome {


    /**
     * Static nested, unlike the inner classes in other models, so it can be created without a
     * QuickHome instance.
     */
    public static class QuickType{

        @Expose
        @SerializedName("type_id")
        public long typeId;

        @Expose
        @SerializedName("img")
        public String img;

        @Expose
        @SerializedName("type_name")
        public String typeName;
    }


    @Expose
    @SerializedName("types")
    public ArrayList<QuickType> types;


    @Expose
    @SerializedName("news")
    public ArrayList<MessagesQuick> news;
}
