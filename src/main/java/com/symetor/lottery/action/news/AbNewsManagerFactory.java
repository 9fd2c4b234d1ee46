/*
 * Abstract factory for the object that performs news operations.
 */
package com.symetor.lottery.action.news;

public abstract class AbNewsManagerFactory {

	public abstract NewsManagerInterface getNewsManagerOperater();

}
