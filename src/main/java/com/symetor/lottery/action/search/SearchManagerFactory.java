/*
 * Lazily creates one shared search manager through SearchManagerOperater; getInstance is
 * synchronized so that concurrent first calls all receive the same instance.
 */
package com.symetor.lottery.action.search;

public class SearchManagerFactory {
	private static SearchManagerInterface instance;

	private static AbSearchManagerFactory factory = new SearchManagerOperater();

	public static synchronized SearchManagerInterface getInstance() {
		if (instance == null) {

			instance = factory.getSearchManagerOperater();

		}
		return instance;
	}
}
