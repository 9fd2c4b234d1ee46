/*
 * Concrete factory that returns a fresh NewsManagerImpl on every call.
 */
package com.symetor.lottery.action.news;

public class NewsManagerOperater extends AbNewsManagerFactory {

	@Override
	public NewsManagerInterface getNewsManagerOperater() {
		return new NewsManagerImpl();
	}

}
