/*
 * Holds the fields of one goods listing as plain strings, each with a getter and setter and no
 * checks, so values such as freight or vehicle length are kept exactly as entered. Every field
 * starts null and stays null until its setter is called. The class is Serializable, so a filled
 * instance can be passed between screens in an Intent.
 */
package com.symetor.lottery.action.publish;

import java.io.Serializable;

/**
 * Holds one goods listing, which PublishGoodInfoRequest turns into request parameters.
 */
public class GoodInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -2716434398519367409L;

	private String begin;//起点
	private String destination;//终点
	private String cargotype;//货物类型
	private String models;//车型
	private String vehiclelength;//车长
	private String weightvolume;//载重/容积
	private String freight;//运费
	private String remarks;//其他说明
	/**
	 * publicdate is a plain string here, with no date parsing or format check.
	 */
	private String publicdate;//发布日期
	private String publisher;//发布人
	private String numbertime;//证件号
	private String telephone;//联系方式
	private String cargoname;//货物名称
	private String contact;//联系人
	private String corporate;//公司名称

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
	public String getCargotype() {
		return cargotype;
	}
	public void setCargotype(String cargotype) {
		this.cargotype = cargotype;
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
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getCargoname() {
		return cargoname;
	}
	public void setCargoname(String cargoname) {
		this.cargoname = cargoname;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCorporate() {
		return corporate;
	}
	public void setCorporate(String corporate) {
		this.corporate = corporate;
	}

}
