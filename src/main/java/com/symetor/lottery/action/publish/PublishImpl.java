/*
 * Implements PublishInfoInterface by wrapping each listing in its matching request object,
 * attaching the caller's listener and queuing the request with RequestManager. Results arrive
 * later through the listener, not as return values.
 */
package com.symetor.lottery.action.publish;

import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;

public class PublishImpl implements PublishInfoInterface {

	@Override
	public void publishGoods(ReqListener listener, GoodInfo goodinfo) throws Exception {
		PublishGoodInfoRequest request = new PublishGoodInfoRequest(goodinfo);
		// The listener is registered before the request is queued, so it is in place whenever the
		// request runs and notifies.
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
		
	}

	@Override
	public void publishCars(ReqListener listener,CarInfo carinfo) throws Exception {
		
		PublishCarInfoRequest request = new PublishCarInfoRequest(carinfo);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	@Override
	public void publishLines(ReqListener listener,LineInfo lineinfo) throws Exception {
		
		PublishLineInfoRequest request = new PublishLineInfoRequest(lineinfo);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

}
