/*
 * Gson model for the full detail of a live room: a URL and a token, a notice, a list of Long
 * values under shields, the LiveFrom stream data, and account and other-live objects.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.live.OpenAccount;
import com.braterix.library.model.live.OtherLive;

import java.util.ArrayList;

public class LiveDetail {

    @Expose
    @SerializedName("im_url")
    public String imUrl;

    @Expose
    @SerializedName("notice")
    public Notice notice;

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("shields")
    public ArrayList<Long> shields;

    /**
     * The JSON key live maps to the field named liveForm, whose type is LiveFrom.
     */
    @Expose
    @SerializedName("live")
    public LiveFrom liveForm;

    @Expose
    @SerializedName("open_account")
    public OpenAccount openAccount;

    @Expose
    @SerializedName("other_live")
    public OtherLive otherLive;


    /**
     * Notice is a non-static inner class, so creating one outside Gson needs an enclosing
     * LiveDetail instance.
     */
    public class Notice {

        @Expose
        @SerializedName("show")
        public boolean show;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;


    }
}
