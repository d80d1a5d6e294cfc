package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.live.Video;

/**
 * Gson model for the state of a single live stream: its ids, title, status and access flags, plus
 * nested video, audio, ad and item objects. Audio can also be parsed on its own from a JSON
 * string.
 */
public class LiveFrom {

    @Expose
    @SerializedName("total_count")
    public long totalCount;

    @Expose
    @SerializedName("live_id")
    public long liveId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("img")
    public String img;

    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("authority")
    public boolean authority;
    @Expose
    @SerializedName("video")
    public Video video;

    @Expose
    @SerializedName("audio")
    public Audio audio;

    /**
     * adData is the inner Advertising class below, not a top-level class of the same name.
     */
    @Expose
    @SerializedName("ad_data")
    public Advertising adData;

    @Expose
    @SerializedName("authority_ad")
    public boolean authorityAd;

    @Expose
    @SerializedName("live_item")
    public LiveItem liveItem;

    /**
     * Audio is static, so Gson and getAudio can build it without a LiveFrom instance.
     */
    public static class Audio {

        @Expose
        @SerializedName("live_id")
        public long liveId;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("is_play")
        public int isPlay;

        /**
         * Returns null for null input or malformed JSON; only JsonSyntaxException is caught, so
         * other exceptions propagate.
         */
        public static Audio getAudio(String json) {
            if (json == null) {
                return null;
            }
            try {
                return new Gson().fromJson(json, Audio.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    /**
     * A non-static inner class, so direct construction needs an enclosing LiveFrom; each field
     * maps from a live_-prefixed key, e.g. live_title to title.
     */
    public class Advertising {

        @Expose
        @SerializedName("live_title")
        public String title;

        @Expose
        @SerializedName("live_img")
        public String img;

        @Expose
        @SerializedName("live_url")
        public String url;

        @Expose
        @SerializedName("live_show")
        public int show;

    }
}
