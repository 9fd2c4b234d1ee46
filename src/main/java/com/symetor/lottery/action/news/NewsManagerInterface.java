/*
 * Declares the three asynchronous news operations. Each takes the listener that receives the
 * outcome events, and paging values are passed as strings.
 */
package com.symetor.lottery.action.news;

import com.project.core.protocol.ReqListener;

public interface NewsManagerInterface {

	public void loadNews(ReqListener listener, String pagesize, String curPage, String materialstype) throws Exception;

	public void loadNewsDeatail(ReqListener listener, String id) throws Exception;

	public void searchNews(ReqListener listener, String pagesize, String curPage, String materialstype, String key) throws Exception;

}
