/*
 * Plain holder for a login or password-reset reply: a success flag, a message, and a User record
 * in the field named date, which stays null until setDate is called.
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.bean.userinfo.User;

/**
 * Login and password reset reply: the user record on success.
 */
public class AccountResponse {

	private boolean success;//是否成功
	private String msg;//提示信息
	private User date;//数据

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
	public User getDate() {
		return date;
	}
	public void setDate(User date) {
		this.date = date;
	}

}
