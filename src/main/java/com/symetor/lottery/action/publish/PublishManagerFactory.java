/*
 * Hands out one shared PublishInfoInterface, created on the first getInstance call by a
 * PublishManagerOperater; synchronization keeps concurrent first calls to one instance.
 */
package com.symetor.lottery.action.publish;

public class PublishManagerFactory {
	private static PublishInfoInterface instance;
	private static AbPublishManagerFactory factory;
	static{
		factory = new PublishManagerOperater();
	}
	public static synchronized PublishInfoInterface getInstance(){
		if(instance == null){
			instance = factory.getPublishManagerOperater();
		}
		return instance;
	}
}
