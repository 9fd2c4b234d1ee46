/*
 * Implements the news operations by building the matching request, registering the caller's
 * listener on it and handing it to the shared RequestManager queue. Results arrive later through
 * the listener, not as return values.
 */
package com.symetor.lottery.action.news;

import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;

public class NewsManagerImpl implements NewsManagerInterface {

	@Override
	public void loadNews(ReqListener listener, String pagesize, String curPage, String materialstype)
			throws Exception {

		LoadNewsListRequest request = new LoadNewsListRequest(pagesize, curPage, materialstype);
		// The listener is attached before queueing, so it is in place by the time the request can
		// run.
		request.addListener(listener);
		RequestManager.instance().addRequest(request);

	}

	@Override
	public void searchNews(ReqListener listener, String pagesize, String curPage, String materialstype, String key)
			throws Exception {

		SearchNewsRequest request = new SearchNewsRequest(pagesize, curPage, materialstype, key);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);

	}

	@Override
	public void loadNewsDeatail(ReqListener listener, String id) throws Exception {

		LoadNewDeatailRequest request = new LoadNewDeatailRequest(id);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);

	}
}
