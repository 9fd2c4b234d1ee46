/*
 * Holds one lazily created account manager, built by AccountManagerOperater, and returns that same
 * instance on every call.
 */
package com.symetor.lottery.action.account;

public class AccountManagerFactory {

	private static AccountManagerInterface instance;

	private static AbAccountManagerFactory factory;

	static {
		factory = new AccountManagerOperater();
	}

	public static synchronized AccountManagerInterface getInstance() {
		if (instance == null) {
			instance = factory.getAccountManagerOperater();
		}
		return instance;
	}

}
