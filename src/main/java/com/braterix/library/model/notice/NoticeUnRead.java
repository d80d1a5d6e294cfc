/*
 * Pairs an unread count with the Notices targetType that it belongs to.
 */
package com.braterix.library.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeUnRead {
	@Expose
	@SerializedName("count")
	public long count;

	@Expose
	@SerializedName("target_type")
	public int targetType;

}
