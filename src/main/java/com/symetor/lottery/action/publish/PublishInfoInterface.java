package com.symetor.lottery.action.publish;

import com.project.core.protocol.ReqListener;

/**
 * Calls queue the work and return at once. The outcome reaches the listener as an event code, not
 * as a return value.
 */
public interface PublishInfoInterface {

	/**
	 * 发布货运信息
	 * @param listener
	 */
	void publishGoods(ReqListener listener,GoodInfo goodinfo) throws Exception;
	
	/**
	 * 发布车辆信息
	 * @param listener
	 */
	void publishCars(ReqListener listener,CarInfo carinfo) throws Exception;
	
	/**
	 * 发布线路信息
	 * @param listener
	 */
	void publishLines(ReqListener listener,LineInfo lineinfo) throws Exception;
}
