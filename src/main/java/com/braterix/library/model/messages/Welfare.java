/*
 * Holds one welfare message decoded from JSON, with the poster's nickname and avatar, text, tags,
 * level and item type. getMsgWelfare builds it with Gson, which matches each field by its
 * @SerializedName key.
 */
package com.braterix.library.model.messages;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Welfare {
	@Expose
	@SerializedName("nickname")
	public String nickname;
	@Expose
	@SerializedName("created_at")
	public Long createdAt;
	@Expose
	@SerializedName("content")
	public String content;
	@Expose
	@SerializedName("tags")
	public ArrayList<String> tags;
	@Expose
	@SerializedName("head_img")
	public String headImg;
	@Expose
	@SerializedName("level")
	public int level;
	@Expose
	@SerializedName("item_type")
	public int itemType;

	/**
	 * 获取福利对象
	 */
	public static Welfare getMsgWelfare(String msg) {
		// A null input returns null before any Gson is created, and malformed JSON returns null
		// too, so callers only need to check one value.
		if (msg == null) {
			return null;
		}
		try {
			return new Gson().fromJson(msg, Welfare.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

}
