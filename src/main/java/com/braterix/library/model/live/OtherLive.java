/*
 * Maps a live_id and its title. liveId stays 0 when its key is absent.
 */
package com.braterix.library.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherLive {
    @Expose
    @SerializedName("live_id")
    public long liveId;//    Integer 进入直播id	Y 直播时更新live_id
    @Expose
    @SerializedName("title")
    public String title;
}
