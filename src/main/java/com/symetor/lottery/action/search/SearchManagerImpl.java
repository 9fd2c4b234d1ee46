/*
 * Turns each search call into a request object, attaches the caller's listener and queues the
 * request with RequestManager, so results arrive later through that listener rather than as return
 * values. The lines, goods and cars searches pass their paging and filter strings unchanged to the
 * matching request constructor.
 */
package com.symetor.lottery.action.search;

import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;

public class SearchManagerImpl implements SearchManagerInterface {
    @Override
	public void searchNews(ReqListener listener) throws Exception {
		
	}

	@Override
	public void searchLines(ReqListener listener,String pagesize,String curPage,String begin,String destination,String corporate) throws Exception {
		SearchLinesRequest request=new SearchLinesRequest(pagesize,curPage,begin,destination,corporate);
		// The listener is attached before the request is queued, so it is already registered when
		// the request runs and notifies.
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	@Override
	public void searchGoods(ReqListener listener, String pagesize,
			String curPage, String begin, String destination,
			String cargotype, String weightvolume) throws Exception {
		SearchGoodsRequest request=new SearchGoodsRequest(pagesize,curPage,begin,destination,cargotype,weightvolume);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
		
	}

	@Override
	public void searchCars(ReqListener listener, String pagesize,
			String curPage, String begin, String destination,
			String platenumber, String vehiclelength, String models) throws Exception {
		SearchCarsRequest request=new SearchCarsRequest(pagesize,curPage,begin,destination,platenumber,vehiclelength, models);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
		
	}

}
