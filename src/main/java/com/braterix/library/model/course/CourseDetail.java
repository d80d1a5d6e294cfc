/*
 * Bundles a Course, a User and a teams list of Users from a single JSON response, each bound by
 * Gson through its @SerializedName key.
 */
package com.braterix.library.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.User;

import java.util.ArrayList;

public class CourseDetail {
    @Expose
    @SerializedName("user")
    public User user;
    @Expose
    @SerializedName("course")
    public Course course;
    @Expose
    @SerializedName("teams")
    public ArrayList<User> teams;
}
