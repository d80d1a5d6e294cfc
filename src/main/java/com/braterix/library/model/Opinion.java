/*
 * Holds one feedback entry parsed from JSON by Gson; getOpinion returns null for null input or
 * when Gson rejects the text.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
* 意见反馈
*/
public class Opinion {

	/**
	* 昵称
	*/
	@Expose
	@SerializedName("nickname")
	public String nickname;
	/**
	* 用户头像
	*/
	@Expose
	@SerializedName("head_img")
	public String headImg;
	/**
	* 意见内容
	*/
	@Expose
	@SerializedName("content")
	public String content;
	/**
	* 用户等级
	*/
	@Expose
	@SerializedName("level")
	public int level;
	/**
	* 创建时间
	*/
	@Expose
	@SerializedName("created_at")
	public int createdAt;
	
	public static Opinion getOpinion(String json) {
		if (json == null) {
			return null;
		}
		Opinion result = null;
		try {
			Gson gson = new Gson();
			// createdAt is an int, so a non-numeric created_at makes Gson throw and getOpinion
			// return null.
			result = gson.fromJson(json, Opinion.class);
		} catch (JsonSyntaxException  e) {
			return null;
		}
		return result;
	}
}
