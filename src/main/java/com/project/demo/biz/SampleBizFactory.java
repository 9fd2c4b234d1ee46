/*
 * Lazily creates one shared factory that maps type-name strings to ready-made business objects,
 * here the account manager stored under its interface's toString.
 */
package com.project.demo.biz;

import com.project.demo.biz.account.SampleAccountManager;
import com.project.demo.biz.account.SampleAccountManagerImpl;

import java.util.Hashtable;
import java.util.Map;

public class SampleBizFactory {
	private Object lock = new Object();
	private static volatile SampleBizFactory instance;
	private static Map<String, Object> cacheMap;

	private SampleBizFactory() {
		init();
	}

	public static SampleBizFactory getInstance() {
		if (instance == null) {
			synchronized (SampleBizFactory.class) {
				// The second check under the class lock, with the volatile field, stops two racing
				// threads from building two factories.
				if (instance == null) {
					instance = new SampleBizFactory();
				}
			}
		}
		return instance;
	}

	private void init() {
		cacheMap = new Hashtable<String, Object>();
		cacheMap.put(SampleAccountManager.class.toString(),
				new SampleAccountManagerImpl());
	}

	/**
	 * The key must be SampleAccountManager.class.toString(). A null key makes Hashtable throw,
	 * which is caught, and null is returned.
	 */
	public Object get(String clazz) {
		Object obj = null;
		synchronized (lock) {
			try {
				obj = cacheMap.get(clazz);
			} catch (Exception e) {
				e.printStackTrace();
				if (cacheMap == null) {
					init();
					get(clazz);
				}
			}
		}
		return obj;
	}
}
