/*
 * Abstract factory whose subclasses supply the PublishInfoInterface implementation used for
 * publishing.
 */
package com.symetor.lottery.action.publish;

public abstract class AbPublishManagerFactory {

	public abstract PublishInfoInterface getPublishManagerOperater();
}
