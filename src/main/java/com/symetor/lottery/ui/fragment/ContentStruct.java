/*
 * Holds an index and a string, and toString prints both together.
 */
package com.symetor.lottery.ui.fragment;

public class ContentStruct {
	public int index = 0;
	public String daString = "";
	
	public String toString(){
		return "index = " + this.index + ", string = " + this.daString;
	}
}
