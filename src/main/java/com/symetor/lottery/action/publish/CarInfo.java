/*
 * Serializable holder for one vehicle listing, with every field a String behind a plain getter and
 * setter. PublishCarInfoRequest reads these getters to build its request parameters.
 */
package com.symetor.lottery.action.publish;

import java.io.Serializable;

public class CarInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds; change it only
	 * when the field layout stops being compatible.
	 */
	private static final long serialVersionUID = -1523733597092546992L;
	
	private String carname;//车辆名称
	private String telephone;//联系方式
	private String licensetype;//牌照类型
	private String carage;//车龄
	/**
	 * PublishCarInfoRequest URL-encodes this and the other free-text fields (destination,
	 * platenumber, vehiclelength, weightvolume, remarks, publisher, carname, licensetype) as
	 * UTF-8, and substitutes an empty string when checkString rejects the value.
	 */
	private String begin;//起点
	private String destination;//终点
	private String platenumber;//车牌号
	private String models;//车型
	private String vehiclelength;//车长
	private String weightvolume;//载重/容积
	private String remarks;//其他说明
	/**
	 * PublishCarInfoRequest sends this value as is, without URL encoding, as it also does models,
	 * numbertime, telephone and carage.
	 */
	private String publicdate;//发布日期
	private String publisher;//发布人
	private String numbertime;//证件号
	
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getLicensetype() {
		return licensetype;
	}
	public void setLicensetype(String licensetype) {
		this.licensetype = licensetype;
	}
	public String getCarage() {
		return carage;
	}
	public void setCarage(String carage) {
		this.carage = carage;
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
	public String getPlatenumber() {
		return platenumber;
	}
	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}
	public String getModels() {
		return models;
	}
	public void setModels(String models) {
		this.models = models;
	}
	public String getVehiclelength() {
		return vehiclelength;
	}
	public void setVehiclelength(String vehiclelength) {
		this.vehiclelength = vehiclelength;
	}
	public String getWeightvolume() {
		return weightvolume;
	}
	public void setWeightvolume(String weightvolume) {
		this.weightvolume = weightvolume;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getPublicdate() {
		return publicdate;
	}
	public void setPublicdate(String publicdate) {
		this.publicdate = publicdate;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getNumbertime() {
		return numbertime;
	}
	public void setNumbertime(String numbertime) {
		this.numbertime = numbertime;
	}
}
