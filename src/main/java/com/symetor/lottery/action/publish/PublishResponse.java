package com.symetor.lottery.action.publish;

/**
 * Publish reply.
 */
public class PublishResponse {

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
