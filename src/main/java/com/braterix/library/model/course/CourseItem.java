/*
 * Holds one item in a course listing, decoded by Gson: a title, a double popularity score, a
 * created_at string, and counters for the total, interactions, questions and opinions.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseItem {

    @Expose
    @SerializedName("total_count")
    public long totalCount;
    @Expose
    @SerializedName("interaction_count")
    public long interactionCount;
    @Expose
    @SerializedName("question_count")
    public long questionCount;
    @Expose
    @SerializedName("opinion_count")
    public long opinionCount;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("popularity")
    public double popularity;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("item_id")
    public long itemId;
    /**
     * The JSON key is videos_id while the field is named videoId, so any rename must keep the
     * annotation or the value stops binding.
     */
    @Expose
    @SerializedName("videos_id")
    public long videoId;
    @Expose
    @SerializedName("live_id")
    public long liveId;

}
