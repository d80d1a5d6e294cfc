/*
 * Describes one notice decoded from JSON, and its targetType decides how NoticeMessage renders it.
 * The data and original fields share the nested NoticeData shape. getNotices parses a string,
 * toJsonString writes the object back, and each of them uses a fresh Gson.
 */
package com.braterix.library.model.notice;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notices {
	@Expose
	@SerializedName("target_name")
	public String targetName;
	@Expose
	@SerializedName("notice_id")
	public String noticeId;
	@Expose
	@SerializedName("score")
	public String score;
	@Expose
	@SerializedName("target_type")
	public int targetType;
	@Expose
	@SerializedName("user_id")
	public long userId;
	@Expose
	@SerializedName("target_id")
	public long targetId;
	@Expose
	@SerializedName("data")
	public NoticeData data;
	@Expose
	@SerializedName("original")
	public NoticeData original;
	@Expose
	@SerializedName("created_at")
	public int createdAt;
	@Expose
	@SerializedName("item_type")
	public String itemType;
	@Expose
	@SerializedName("item_id")
	public long itemId;
	/**
	 * An inner, non-static class holding the sender's profile, title, text and a nested
	 * AttentionUser. The is_attention key maps to an int.
	 */
	public class NoticeData{
		@Expose
		@SerializedName("nickname")
		public String nickname;
		@Expose
		@SerializedName("head_img")
		public String headImg;
		@Expose
		@SerializedName("level")
		public int level;
		@Expose
		@SerializedName("user_id")
		public int userId;
		@Expose
		@SerializedName("is_attention")
		public int attention;
		@Expose
		@SerializedName("content")
		public String content;
		@Expose
		@SerializedName("title")
		public String title;
		
		@Expose
		@SerializedName("user") 
		public AttentionUser  user;
	}

	public String toJsonString() {
		return new Gson().toJson(this);
	}

	/**
	 * Malformed JSON returns null instead of throwing.
	 */
	public static Notices getNotices(String notice) {
		try {
			return new Gson().fromJson(notice, Notices.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
	
}
