/*
 * Combines a nested teacher-list object with a flat list of service entries, both typed as Teacher
 * records.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 课程服务
 */
public class ServiceInfo {

    @Expose
    @SerializedName("users")
    public UserModel users;

    @Expose
    @SerializedName("services")
    public ArrayList<Teacher> services;
}
