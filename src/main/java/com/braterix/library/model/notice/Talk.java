/*
 * Holds a talk's id and name. Gson reads them from JSON and writes them back, with a fresh Gson
 * created on each call.
 */
package com.braterix.library.model.notice;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Talk {
	@Expose
	@SerializedName("talk_id")
	public String talkId;
	@Expose
	@SerializedName("talk_name")
	public String talkName;
	
	/**
	 * Malformed JSON gives null.
	 */
	public static Talk getTalkInfo(String msg) {
		try {
			return new Gson().fromJson(msg, Talk.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
	
	

	public String toJsonString() {
		return new Gson().toJson(this);
	}
}
