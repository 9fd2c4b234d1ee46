/*
 * Plain holder for one navigation tab: an id, a title and a layout id, none of them checked; the
 * int fields default to 0.
 */
package com.symetor.lottery.bean;

/**
 * 顶部导航标签：编号、标题、布局
 */
public class TabBean {

	private int id;
	private String title;
	private int layoutID;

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
	public int getLayoutID() {
		return layoutID;
	}
	public void setLayoutID(int layoutID) {
		this.layoutID = layoutID;
	}
}
