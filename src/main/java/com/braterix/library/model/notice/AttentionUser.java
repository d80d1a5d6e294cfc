/*
 * A JSON-mapped record of a user's id, nickname and avatar, used as the user field of
 * Notices.NoticeData.
 */
package com.braterix.library.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttentionUser {
	@Expose
	@SerializedName("user_id")
	public long userId;
	@Expose
	@SerializedName("nickname")
	public String nickname;
	@Expose
	@SerializedName("head_img")
	public String headImg;
}
