package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
* 文章列表
*/
public class ArticleModel {

	/**
	* 总条数
	*/
	@Expose
	@SerializedName("total_count")
	public int totalCount;
	/**
	* 文章列表
	*/
	@Expose
	@SerializedName("articles")
	public ArrayList<Articles> articles;
	
	
}
