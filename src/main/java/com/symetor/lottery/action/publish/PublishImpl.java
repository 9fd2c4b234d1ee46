package com.symetor.lottery.action.publish;

import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;

/**
 * Each call builds the request, registers the listener, then queues the request. The listener is
 * added first so it is in place before the request can run.
 */
public class PublishImpl implements PublishInfoInterface {

	@Override
	public void publishGoods(ReqListener listener, GoodInfo goodinfo) throws Exception {
		// A null info object throws inside the constructor, before anything is queued.
		PublishGoodInfoRequest mReq = new PublishGoodInfoRequest(goodinfo);
		mReq.addListener(listener);
		RequestManager.instance().addRequest(mReq);
		
	}

	@Override
	public void publishCars(ReqListener listener,CarInfo carinfo) throws Exception {
		
		PublishCarInfoRequest mReq = new PublishCarInfoRequest(carinfo);
		mReq.addListener(listener);
		RequestManager.instance().addRequest(mReq);
	}

	@Override
	public void publishLines(ReqListener listener,LineInfo lineinfo) throws Exception {
		
		PublishLineInfoRequest mReq = new PublishLineInfoRequest(lineinfo);
		mReq.addListener(listener);
		RequestManager.instance().addRequest(mReq);
	}

}
