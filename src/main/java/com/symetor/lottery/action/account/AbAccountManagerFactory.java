/*
 * Abstract factory whose subclasses supply the AccountManagerInterface implementation to use.
 */
package com.symetor.lottery.action.account;

public abstract class AbAccountManagerFactory {
	
	abstract public AccountManagerInterface getAccountManagerOperater();

}
