/*
 * Payload for the followed-items home view, with three lists decoded by Gson: access users, topic
 * messages and recommended users. A list whose key is missing stays null, not empty.
 */
package com.braterix.library.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.topic.Access;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.SquareUser;

import java.util.ArrayList;

public class HomeAttention {

    @Expose
    @SerializedName("access_users")
    public ArrayList<Access> accessUsers;

    @Expose
    @SerializedName("infos")
    public ArrayList<TopicMessage> infos;


    @Expose
    @SerializedName("recommend_users")
    public ArrayList<SquareUser> recommendUsers;
}
