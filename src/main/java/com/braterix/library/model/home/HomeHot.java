/*
 * Payload for the hot home view: one object gathers quick messages, a live block, users, videos
 * and topics, each under its own JSON key. The live block nests two lists, guests and items, whose
 * types are inner classes here alongside the topic type. Any key absent from the response leaves
 * its field null.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.User;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.Quick;
import com.braterix.library.model.videos.Video;

import java.util.ArrayList;

public class HomeHot {


    /**
     * Declared as an inner, non-static class, so creating one in code needs an enclosing HomeHot
     * instance; the same holds for the other nested types here.
     */
    public class TopicsHot {

        @Expose
        @SerializedName("topic_id")
        public long topicId;
        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("remarks")
        public String remarks;
    }


    /**
     * Groups the two live lists under the single "live" key; nothing here ties an item to a guest
     * by position or id.
     */
    public class LiveHot {
        @Expose
        @SerializedName("users")
        public ArrayList<LiveGuest> users;
        @Expose
        @SerializedName("items")
        public ArrayList<LiveItems> items;

    }

    public class LiveGuest {
        @Expose
        @SerializedName("user_id")
        public long userId;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("head_img")
        public String headImg;
    }

    public class LiveItems {
        @Expose
        @SerializedName("live_id")
        public long liveId;
        @Expose
        @SerializedName("title")
        public String title;
        /**
         * A count kept as a String: Gson reads a quoted or a bare number into it, and any
         * arithmetic needs parsing first.
         */
        @Expose
        @SerializedName("total_count")
        public String totalCount;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("user_id")
        public long userId;
        @Expose
        @SerializedName("head_img")
        public String headImg;
    }


    @Expose
    @SerializedName("quick_msg")
    public Messages<Quick> quickMsg;


    @Expose
    @SerializedName("live")
    public LiveHot live;


    @Expose
    @SerializedName("users")
    public ArrayList<User> users;


    @Expose
    @SerializedName("videos")
    public ArrayList<Video> videos;

    @Expose
    @SerializedName("topics")
    public ArrayList<TopicsHot> topics;


}
