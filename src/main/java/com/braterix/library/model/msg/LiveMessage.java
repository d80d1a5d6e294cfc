/*
 * Decodes a live message envelope from JSON, holding the target's id and name plus a Messages
 * payload whose type parameter is Object.
 */
package com.braterix.library.model.msg;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braterix.library.model.messages.Messages;

public class LiveMessage {
	@Expose
	@SerializedName("target_id")
	public long targetId;
	@Expose
	@SerializedName("target_name")
	public String targetName;
	@Expose
	@SerializedName("data")
	public Messages<Object> data;


	/**
	 * 解析直播消息
	 */
	public static LiveMessage getInfo(String msg){
		try {
			// Malformed JSON yields null rather than an exception, so callers must null-check the
			// result.
			return new Gson().fromJson(msg, LiveMessage.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
