/*
 * Hands out one lazily created news manager, obtained from a NewsManagerOperater on first use;
 * synchronization stops concurrent first calls from creating two.
 */
package com.symetor.lottery.action.news;

public class NewsManagerFactory {

	private static NewsManagerInterface instance;
	private static AbNewsManagerFactory factory = new NewsManagerOperater();

	public synchronized static NewsManagerInterface getInstance() {
		if (instance == null) {
			instance = factory.getNewsManagerOperater();
		}
		return instance;
	}

}
