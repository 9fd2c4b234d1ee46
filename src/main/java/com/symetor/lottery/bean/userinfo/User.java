/*
 * Each @DatabaseField here becomes a column of the table named user, which DatabaseHelper creates
 * from this class and reaches through a Dao keyed by the Integer id. The getters and setters are
 * plain. usergrade is stored as text, so any numeric comparison has to parse it first.
 */
package com.symetor.lottery.bean.userinfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户信息：本地保存的当前用户（ORMLite），也随Intent传递
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized users readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 4563254618371352470L;

	// the server's id is kept, so the row stays the same user across re-logins
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	private int id;
	@DatabaseField
	private String username;//用户名(URL编码)
	@DatabaseField
	private String password;//密码(convertMD5后)
	@DatabaseField
	private String telephone;//手机号
	@DatabaseField
	private String logintype;//登录类型
	@DatabaseField
	private String accounttype;//用户类型
	@DatabaseField
	private String corporate;//公司名称
	@DatabaseField
	private String qq;
	@DatabaseField
	private String servicearea;//服务区域
	@DatabaseField
	private String address;//通讯地址
	@DatabaseField
	private String usergrade;//会员等级，大于0可查看完整电话
	@DatabaseField
	private boolean isOnline;//是否为当前登录用户

	public int getId() {
		return id;
	}
	/**
	 * With generatedId and allowGeneratedIdInsert, leaving id at 0 lets the database assign the
	 * next id, while a nonzero value is inserted as given; for example, after setId(42) the row's
	 * id is 42.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getLogintype() {
		return logintype;
	}
	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
	public String getAccounttype() {
		return accounttype;
	}
	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}
	public String getCorporate() {
		return corporate;
	}
	public void setCorporate(String corporate) {
		this.corporate = corporate;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getServicearea() {
		return servicearea;
	}
	public void setServicearea(String servicearea) {
		this.servicearea = servicearea;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUsergrade() {
		return usergrade;
	}
	public void setUsergrade(String usergrade) {
		this.usergrade = usergrade;
	}
	public boolean isOnline() {
		return isOnline;
	}
	/**
	 * This only changes the object. The stored row keeps its old flag until the object is written
	 * back through the Dao.
	 */
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
}
