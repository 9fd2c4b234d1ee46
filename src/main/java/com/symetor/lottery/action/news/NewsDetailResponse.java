/*
 * Plain holder for a single news reply: a success flag, a message, and the NewsBean in the field
 * named date, which is null until set.
 */
package com.symetor.lottery.action.news;

/**
 * One news item with its content.
 */
public class NewsDetailResponse {

	private boolean success;//是否成功
	private String msg;//提示信息
	private NewsBean date;//数据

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
	public NewsBean getDate() {
		return date;
	}
	public void setDate(NewsBean date) {
		this.date = date;
	}

}
