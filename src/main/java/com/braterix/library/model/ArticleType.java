package com.braterix.library.model;

/**
* 文章类型
*/
public class ArticleType {

	/**
	* 热点
	*/
	public final static int Hot = 19;
}
