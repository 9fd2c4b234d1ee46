/*
 * Plain holder for a news list reply: a success flag, a message, a list of NewsBean in the field
 * named date, and total, an int that defaults to 0 and is set apart from the list.
 */
package com.symetor.lottery.action.news;

import java.util.List;

/**
 * One page of news and the total count.
 */
public class NewsResponse {

	private boolean success;//是否成功
	private String msg;//提示信息
	private List<NewsBean> date;//数据
	private int total;//总条数

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<NewsBean> getDate() {
		return date;
	}
	public void setDate(List<NewsBean> date) {
		this.date = date;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

}
