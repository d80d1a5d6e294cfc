package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
* 文章
*/
public class Articles {

	/**
	* ID
	*/
	@Expose
	@SerializedName("article_id")
	public int articleId;
	/**
	* 发布人ID
	*/
	@Expose
	@SerializedName("user_id")
	public int userId;
	/**
	* 标题
	*/
	@Expose
	@SerializedName("title")
	public String title;
	/**
	* 概要
	*/
	@Expose
	@SerializedName("summary")
	public String summary;
	/**
	* 标签
	*/
	@Expose
	@SerializedName("label")
	public String label;
	/**
	* 内容
	*/
	@Expose
	@SerializedName("content")
	public String content;
	/**
	* 转发数
	*/
	@Expose
	@SerializedName("forward")
	public int forward;
	/**
	* 权限
	*/
	@Expose
	@SerializedName("permissions")
	public int permissions;
	/**
	* 是否VIP
	*/
	@Expose
	@SerializedName("is_vip")
	public int isVip;
	/**
	* 点击数
	*/
	@Expose
	@SerializedName("clicks")
	public int clicks;
	/**
	* 文章类型ID
	*/
	@Expose
	@SerializedName("type")
	public int type;
	/**
	* 文章类型名称
	*/
	@Expose
	@SerializedName("type_name")
	public String typeName;
	/**
	* 状态
	*/
	@Expose
	@SerializedName("status")
	public int status;
	/**
	* 图片地址
	*/
	@Expose
	@SerializedName("article_img")
	public String articleImg;
	/**
	* 点赞数
	*/
	@Expose
	@SerializedName("praise")
	public int praise;
	/**
	* 分享数
	*/
	@Expose
	@SerializedName("share")
	public int share;
	/**
	* 账户名
	*/
	@Expose
	@SerializedName("user_name")
	public String userName;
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
	* 收藏数
	*/
	@Expose
	@SerializedName("collection")
	public int collection;
	/**
	* 评论数
	*/
	@Expose
	@SerializedName("comment")
	public int comment;
	/**
	* 创建时间
	*/
	@Expose
	@SerializedName("created_at")
	public String createdAt;
	/**
	* 修改时间
	*/
	@Expose
	@SerializedName("updated_at")
	public String updatedAt;
}
