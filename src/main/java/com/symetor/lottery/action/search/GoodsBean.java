/*
 * Holds one goods listing from a search result as an int id plus text fields, each with a getter
 * and setter. Equality and hashing use the id alone, so two instances with the same id count as
 * the same listing whatever their other fields hold.
 */
package com.symetor.lottery.action.search;

import java.io.Serializable;

/**
 * One goods listing from search results. Identity is the id alone, as in CarsBean.
 */
public class GoodsBean implements Serializable {

	private static final long serialVersionUID = -6195385741434233905L;

	/**
	 * id defaults to 0, so all beans whose id was never set are equal to one another.
	 */
	private int id;
	private String begin;
	private String destination;
	private String cargotype;
	private String cargoname;
	private String models;
	private String vehiclelength;
	private String weightvolume;
	private String freight;
	private String remarks;
	private String publicdateStr;
	private String publisher;
	private String telephone;
	private String contact;
	private String corporate;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getCargotype() {
		return cargotype;
	}
	public void setCargotype(String cargotype) {
		this.cargotype = cargotype;
	}
	public String getCargoname() {
		return cargoname;
	}
	public void setCargoname(String cargoname) {
		this.cargoname = cargoname;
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
	public String getPublicdateStr() {
		return publicdateStr;
	}
	public void setPublicdateStr(String publicdateStr) {
		this.publicdateStr = publicdateStr;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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

	@Override
	public boolean equals(Object o) {
		// Only the id is compared. Two beans with id 7 but different freight are equal, and a
		// HashSet keeps only the first one added. A subclass instance passes the instanceof test
		// too.
		return o instanceof GoodsBean && ((GoodsBean) o).getId() == id;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals, since equal beans always share
		// an id.
		return id;
	}

}
