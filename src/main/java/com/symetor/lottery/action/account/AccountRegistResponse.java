/*
 * Plain holder for a registration reply, with a success flag and a message, each with a getter and
 * setter; success defaults to false.
 */
package com.symetor.lottery.action.account;

/**
 * Registration reply.
 */
public class AccountRegistResponse {

	private boolean success;//是否成功
	private String msg;//提示信息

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

}
