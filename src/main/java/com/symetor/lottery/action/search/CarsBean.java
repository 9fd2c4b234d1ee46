/*
 * Holds one vehicle entry's fields with plain getters and setters, and is Serializable so it can
 * be written and read as a whole. Equality and hashing use only the numeric id, so two beans with
 * the same id count as one entry in sets and maps whatever their other fields hold.
 */
package com.symetor.lottery.action.search;

import com.symetor.lottery.action.news.NewsData;

import java.io.Serializable;

public class CarsBean implements Serializable {
	
	/**
	 * Changing this value makes CarsBean data serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 952969533426500077L;
	private String status;
	private String carname;
	private String telephone;
	private String licensetype;
	private String carage;
	private String platenumber;
	private String begin;
	private String cargotype;
	private String destination;
	private String freight;
	private int id;
	private String models;
	private int numbertime;
	/**
	 * Date as plain text; kept apart from the NewsData publicdate field, and neither is derived
	 * from the other in this class.
	 */
	private String publicdateStr;
	private String publisher;
	private String remarks;
	private String vehiclelength;
	private String weightvolume;
	private NewsData publicdate;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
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
	
	public String getPlatenumber() {
		return platenumber;
	}
	
	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}
	
	public String getBegin() {
		return begin;
	}
	
	public void setBegin(String begin) {
		this.begin = begin;
	}
	
	public String getCargotype() {
		return cargotype;
	}
	
	public void setCargotype(String cargotype) {
		this.cargotype = cargotype;
	}
	
	public String getDestination() {
		return destination;
	}
	
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	public String getFreight() {
		return freight;
	}
	
	public void setFreight(String freight) {
		this.freight = freight;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getModels() {
		return models;
	}
	
	public void setModels(String models) {
		this.models = models;
	}
	
	public int getNumbertime() {
		return numbertime;
	}
	
	public void setNumbertime(int numbertime) {
		this.numbertime = numbertime;
	}
	
	public String getPublicdateStr() {
		return publicdateStr;
	}
	
	/**
	 * Writes publicdateStr, not the NewsData publicdate field, although the parameter is named
	 * publicdate.
	 */
	public void setPublicdateStr(String publicdate) {
		this.publicdateStr = publicdate;
	}
	
	public String getPublisher() {
		return publisher;
	}
	
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	public String getRemarks() {
		return remarks;
	}
	
	public void setRemarks(String remarks) {
		this.remarks = remarks;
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
	
	public NewsData getPublicdate() {
		return publicdate;
	}
	
	public void setPublicdate(NewsData publicdate) {
		this.publicdate = publicdate;
	}

	/**
	 * Compares the two ids as decimal strings, ignoring case. For ints this gives the same result
	 * as comparing the numbers: 12 matches 12, but 12 does not match 21. A null or any object that
	 * is not a CarsBean fails instanceof and gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof CarsBean){
			CarsBean temp = (CarsBean)o;
			if((temp.getId()+"").equalsIgnoreCase(id+"")){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Returning id keeps hashCode consistent with equals, since equal ids give equal hashes.
		return id;
	}
	
}
