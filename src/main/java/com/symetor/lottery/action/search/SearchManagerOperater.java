/*
 * Concrete factory that returns a new SearchManagerImpl on each call.
 */
package com.symetor.lottery.action.search;

public class SearchManagerOperater extends AbSearchManagerFactory {

	@Override
	public SearchManagerInterface getSearchManagerOperater() {
		return new SearchManagerImpl();
	}

}
