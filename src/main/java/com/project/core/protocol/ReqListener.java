package com.project.core.protocol;

/**
 * Request callback: state is the event code, and ability is the request that raised it.
 */
public interface ReqListener {

	/**
	 * update event's state when need.
	 * 
	 * @param state
	 *            事件的状态
	 * @param ability
	 *            引起更新的事件本体。
	 */
	public void onUpdate(int state, Request ability);

}
