/*
 * Wraps a page of CommentsFrom entries with their total_count. It shares its simple name with the
 * CommentModel in the cjg package, so imports must pick the right one.
 */
package com.braterix.library.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.CommentsFrom;

import java.util.ArrayList;

public class CommentModel {
    @Expose
    @SerializedName("total_count")
    public long totalCount;//总数
    @Expose
    @SerializedName("comments")
    public ArrayList<CommentsFrom> comments;//返回列表 <!--数组：返回列表-->

}
