/*
 * Serializable data holder for one freight-line listing: the route's two ends with a contact and
 * phone for each, pricing fields, carrier details and publication data. Every field is a String
 * except transport, which is an int. Each field has only a plain getter and setter with no checks,
 * so values such as prices keep whatever text the caller set. PublishImpl.publishLines hands an
 * instance to PublishLineInfoRequest.
 */
package com.symetor.lottery.action.publish;

import java.io.Serializable;

public class LineInfo implements Serializable{
	/**
	 * The fixed version id lets serialized listings be read back while the field set stays
	 * compatible; bump it when that stops being true.
	 */
	private static final long serialVersionUID = -6998749925532899161L;
	private String title;//标题
	private String corporate;//公司名称
	private String address;//地址
	private String begin;//起点
	private String begincontact;//起点联系人
	private String begintelephone;//起点联系方式
	private String destination;//终点
	private String destinationcontact;//终点联系人
	private String destinationtelephone;//终点联系方式
	/**
	 * Prices are held as text, not numbers, so nothing here parses or checks them, and an empty or
	 * non-numeric value is stored unchanged.
	 */
	private String firstprice;//首重价格
	private String heavyprice;//续重价格
	private String cargoprice;//货物价格
	private String startprice;//起步价格
	/**
	 * transport is the only primitive field, so it reads 0 until setTransport is called, while the
	 * String fields read null until set.
	 */
	private int transport;
	private String remarks;//其他说明
	private String carcondition;//车况
	/**
	 * publicdate and publictime are separate Strings, and nothing here links or formats them, so
	 * callers must set each one.
	 */
	private String publicdate;//发布日期
	private String waycity;//途经城市
	/**
	 * contact and telephone sit alongside the per-end begincontact/begintelephone and
	 * destinationcontact/destinationtelephone pairs, and this class never fills one from another.
	 */
	private String contact;//联系人
	private String telephone;//联系方式
	private String publictime;//发布时间
	private String publicperson;//发布人
	private String numbertime;//证件号码
	
	/**
	 * The accessors do no copying or validation, so a null that is set stays null.
	 */
	public String getBegincontact() {
		return begincontact;
	}
	public void setBegincontact(String begincontact) {
		this.begincontact = begincontact;
	}
	public String getBegintelephone() {
		return begintelephone;
	}
	public void setBegintelephone(String begintelephone) {
		this.begintelephone = begintelephone;
	}
	public String getDestinationcontact() {
		return destinationcontact;
	}
	public void setDestinationcontact(String destinationcontact) {
		this.destinationcontact = destinationcontact;
	}
	public String getDestinationtelephone() {
		return destinationtelephone;
	}
	public void setDestinationtelephone(String destinationtelephone) {
		this.destinationtelephone = destinationtelephone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHeavyprice() {
		return heavyprice;
	}
	public void setHeavyprice(String heavyprice) {
		this.heavyprice = heavyprice;
	}
	public String getFirstprice() {
		return firstprice;
	}
	public void setFirstprice(String firstprice) {
		this.firstprice = firstprice;
	}
	
	public String getCargoprice() {
		return cargoprice;
	}
	public void setCargoprice(String cargoprice) {
		this.cargoprice = cargoprice;
	}
	public String getStartprice() {
		return startprice;
	}
	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}
	public int getTransport() {
		return transport;
	}
	public void setTransport(int transport) {
		this.transport = transport;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCorporate() {
		return corporate;
	}
	public void setCorporate(String corporate) {
		this.corporate = corporate;
	}
	public String getBegin() {
		return begin;
	}
	public void setBegin(String begin) {
		this.begin = begin;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getCarcondition() {
		return carcondition;
	}
	public void setCarcondition(String carcondition) {
		this.carcondition = carcondition;
	}
	public String getPublicdate() {
		return publicdate;
	}
	public void setPublicdate(String publicdate) {
		this.publicdate = publicdate;
	}
	public String getWaycity() {
		return waycity;
	}
	public void setWaycity(String waycity) {
		this.waycity = waycity;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getPublictime() {
		return publictime;
	}
	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}
	public String getPublicperson() {
		return publicperson;
	}
	public void setPublicperson(String publicperson) {
		this.publicperson = publicperson;
	}
	public String getNumbertime() {
		return numbertime;
	}
	public void setNumbertime(String numbertime) {
		this.numbertime = numbertime;
	}
}
