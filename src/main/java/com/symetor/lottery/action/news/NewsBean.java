/*
 * Holds one news item's id, title, source, publish date as text, and content, with a getter and
 * setter for each field. It is Serializable, so it can travel in an Intent or Bundle, and the
 * fixed serialVersionUID keeps serialized forms readable across compatible changes.
 */
package com.symetor.lottery.action.news;

import java.io.Serializable;

/**
 * One news item: the list shows title, source and date, the detail its content.
 */
public class NewsBean implements Serializable {

	private static final long serialVersionUID = 3528862917744131062L;

	private int id;
	private String title;
	private String source;//来源
	private String publicdateStr;//发布日期
	private String content;//正文

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getPublicdateStr() {
		return publicdateStr;
	}
	public void setPublicdateStr(String publicdateStr) {
		this.publicdateStr = publicdateStr;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
