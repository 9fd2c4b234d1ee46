/*
 * Concrete factory returning a new AccountManagerImpl on every call.
 */
package com.symetor.lottery.action.account;

public class AccountManagerOperater extends AbAccountManagerFactory {

	@Override
	public AccountManagerInterface getAccountManagerOperater() {
		return new AccountManagerImpl();
	}

}
