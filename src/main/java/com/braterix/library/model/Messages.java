/*
 * Carries one message record parsed from JSON by Gson, with data holding a payload whose type
 * varies. getMessages parses with the raw class, so data comes back as whatever Gson builds for an
 * untyped value, such as a map for a JSON object. It returns null for null input or malformed
 * JSON.
 */
package com.braterix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
* 消息
*/
public class Messages<T> {

	/**
	* 序号
	*/
	@Expose
	@SerializedName("sn")
	public int sn;
	/**
	* cmd
	*/
	@Expose
	@SerializedName("cmd")
	public String cmd;
	/**
	* 目标
	*/
	@Expose
	@SerializedName("target")
	public String target;
	/**
	* 目标ID
	*/
	@Expose
	@SerializedName("target_id")
	public int targetId;
	/**
	* 客户端类型
	*/
	@Expose
	@SerializedName("client_type")
	public int clientType;
	/**
	* 用户ID
	*/
	@Expose
	@SerializedName("user_id")
	public int userId;
	/**
	* 类型
	*/
	@Expose
	@SerializedName("type")
	public int type;
	/**
	* 消息内容
	*/
	@Expose
	@SerializedName("data")
	public T data;
	/**
	* 状态
	*/
	@Expose
	@SerializedName("status")
	public int status;
	/**
	* 数据ID
	*/
	@Expose
	@SerializedName("item_id")
	public int itemId;
	/**
	* 创建时间
	*/
	@Expose
	@SerializedName("created_at")
	public String createdAt;
	
	public static Messages<Object> getMessages(String json) {
		if (json == null) {
			return null;
		}
		Messages<Object> result = null;
		try {
			Gson gson = new Gson();
			// The raw Messages.class drops T, which is why the result is typed Messages<Object>.
			result = gson.fromJson(json, Messages.class);
		} catch (JsonSyntaxException  e) {
			return null;
		}
		return result;
	}
}
