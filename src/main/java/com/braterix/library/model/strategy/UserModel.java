/*
 * Holds the recommended teacher list and the other teacher list.
 */
package com.braterix.library.model.strategy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 老师列表
 */
public class UserModel {

    /**
     * The field name differs from the JSON key: others is filled from users.
     */
    @Expose
    @SerializedName("users")
    public ArrayList<Teacher> others;

    @Expose
    @SerializedName("recommend")
    public ArrayList<Teacher> recommend;
}
