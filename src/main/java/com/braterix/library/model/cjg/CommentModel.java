/*
 * Wraps one page of comments from a JSON response; total_count is read from the JSON, not computed
 * from the list's size.
 */
package com.braterix.library.model.cjg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentModel {
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments;//回复列表 <!--数组：返回列表-->
    @Expose
    @SerializedName("total_count")
    public long totalCount;//总数 <!--总数-->

}
