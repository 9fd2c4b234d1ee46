/*
 * Holds one line listing's fields with plain getters and setters, and is Serializable. Prices,
 * phone numbers and transport are stored as strings. The publication date and time each appear
 * twice: as NewsData objects and as plain-text ...Str fields, which this class sets independently
 * and never keeps in step. Equality and hashing depend only on id.
 */
package com.symetor.lottery.action.search;

import com.symetor.lottery.action.news.NewsData;

import java.io.Serializable;

public class LinesBean implements Serializable {
	
	/**
	 * Matching CarsBean's value has no effect, because each class is checked on its own. Changing
	 * it, though, stops LinesBean data serialized earlier from being read.
	 */
	private static final long serialVersionUID = 952969533426500077L;
	private String status;
	/**
	 * The four price fields hold text, not numbers; nothing in this class parses them.
	 */
	private String heavyprice;
	private String firstprice;
	private String cargoprice;
	private String startprice;
	private String address;
	private String begincontact;
	private String begintelephone;
	private String destinationcontact;
	private String destinationtelephone;
	private String begin;
	private String carcondition;
	private String contact;
	private String corporate;
	private String destination;
	/**
	 * Sole input to equals and hashCode. A bean whose setId was never called has id 0, so all such
	 * beans are equal to each other.
	 */
	private int id;
	private int numbertime;
	/**
	 * NewsData forms of date and time; publicdateStr and publictimeStr below hold text forms set
	 * separately.
	 */
	private NewsData publicdate;
	private NewsData publictime;
	private String publicdateStr;
	private String publicperson;
	private String publictimeStr; 
	private String remarks;
	private String telephone;
	private String title;
	/**
	 * Stored as a string here, whatever form the sender used.
	 */
	private String transport;
	private String waycity;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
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
	public String getBegin() {
		return begin;
	}
	
	public void setBegin(String begin) {
		this.begin = begin;
	}
	
	public String getCarcondition() {
		return carcondition;
	}
	
	public void setCarcondition(String carcondition) {
		this.carcondition = carcondition;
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
	
	public String getDestination() {
		return destination;
	}
	
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getNumbertime() {
		return numbertime;
	}
	
	public void setNumbertime(int numbertime) {
		this.numbertime = numbertime;
	}
	
	public NewsData getPublicdate() {
		return publicdate;
	}
	
	public void setPublicdate(NewsData publicdate) {
		this.publicdate = publicdate;
	}
	
	public NewsData getPublictime() {
		return publictime;
	}
	
	public void setPublictime(NewsData publictime) {
		this.publictime = publictime;
	}
	
	public String getPublicdateStr() {
		return publicdateStr;
	}
	
	public void setPublicdateStr(String publicdateStr) {
		this.publicdateStr = publicdateStr;
	}
	
	public String getPublicperson() {
		return publicperson;
	}
	
	public void setPublicperson(String publicperson) {
		this.publicperson = publicperson;
	}
	
	public String getPublictimeStr() {
		return publictimeStr;
	}
	
	public void setPublictimeStr(String publictimeStr) {
		this.publictimeStr = publictimeStr;
	}
	
	public String getRemarks() {
		return remarks;
	}
	
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTransport() {
		return transport;
	}
	
	public void setTransport(String transport) {
		this.transport = transport;
	}
	
	public String getWaycity() {
		return waycity;
	}
	
	public void setWaycity(String waycity) {
		this.waycity = waycity;
	}

	/**
	 * Same id-string comparison as in CarsBean. A LinesBean never equals a CarsBean with the same
	 * id, because instanceof fails across the two classes.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof LinesBean){
			LinesBean temp = (LinesBean)o;
			if((temp.getId()+"").equalsIgnoreCase(id+"")){
				result = true;
			}
		}
		return result;
	}

	/**
	 * Equal ids give equal hashes, matching equals.
	 */
	@Override
	public int hashCode() {
		return id;
	}
	
}
