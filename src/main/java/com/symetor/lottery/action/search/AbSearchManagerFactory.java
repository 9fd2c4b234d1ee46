/*
 * Abstract factory whose subclasses supply a SearchManagerInterface.
 */
package com.symetor.lottery.action.search;

public abstract class AbSearchManagerFactory {
	public abstract SearchManagerInterface getSearchManagerOperater();
}
