/*
 * Wraps one string and returns it unchanged from toString.
 */
package com.symetor.lottery.ui.fragment;

public class TitleStruct {

	public String daString="";
	public TitleStruct(String str){
		daString = str;
	}
	
	@Override
	public String toString() {
		return daString;
	}
}
