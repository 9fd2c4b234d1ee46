package com.symetor.lottery.action.search;

public class SearchManagerOperater extends AbSearchManagerFactory {

	@Override
	public SearchManagerInterface getSearchManagerOperater() {
		SearchManagerInterface oprater = null;

		oprater = new SearchManagerImpl();

		return oprater;
	}

}
