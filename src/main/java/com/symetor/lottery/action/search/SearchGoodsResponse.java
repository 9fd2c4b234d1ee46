/*
 * Plain holder for a goods search reply: a success flag, a message, the list of GoodsBean in the
 * field named date, and total, an int that defaults to 0 and is set apart from the list.
 */
package com.symetor.lottery.action.search;

import java.util.List;

/**
 * One page of goods listings and the total count.
 */
public class SearchGoodsResponse {

	private boolean success;//是否成功
	private String msg;//提示信息
	private List<GoodsBean> date;//数据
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
	public List<GoodsBean> getDate() {
		return date;
	}
	public void setDate(List<GoodsBean> date) {
		this.date = date;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

}
