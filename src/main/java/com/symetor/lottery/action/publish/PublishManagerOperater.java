/*
 * Concrete publish factory; each call returns a new PublishImpl.
 */
package com.symetor.lottery.action.publish;

public class PublishManagerOperater extends AbPublishManagerFactory {

	@Override
	public PublishInfoInterface getPublishManagerOperater() {
		return new PublishImpl();
	}

}
