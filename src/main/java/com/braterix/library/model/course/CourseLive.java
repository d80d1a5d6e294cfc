/*
 * Groups what one live course response carries: a token, a user_forbid int, an im_url, the room's
 * LiveInfo and a Preview, all decoded by Gson.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseLive {
    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("user_forbid")
    public int userForbid;
    @Expose
    @SerializedName("im_url")
    public String imUrl;
    @Expose
    @SerializedName("live")
    public LiveInfo live;
    @Expose
    @SerializedName("preview")
    public Preview preview;

}
