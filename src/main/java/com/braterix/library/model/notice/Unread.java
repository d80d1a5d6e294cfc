/*
 * JSON-mapped unread counts, one long per notice category, read from the system, strategy,
 * treasures, attention and interaction keys.
 */
package com.braterix.library.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Unread {
	@Expose
	@SerializedName("system")
	public long system;
	@Expose
	@SerializedName("strategy")
	public long strategy;
	@Expose
	@SerializedName("treasures")
	public long treasures;
	@Expose
	@SerializedName("attention")
	public long attention;
	@Expose
	@SerializedName("interaction")
	public long interaction;
}
