/*
 * Declares the search operations, each taking a listener that receives the outcome later. pagesize
 * and curPage are passed as strings, and the remaining strings are the filters for lines, goods or
 * cars searches.
 */
package com.symetor.lottery.action.search;

import com.project.core.protocol.ReqListener;

public interface SearchManagerInterface {
	public void searchNews(ReqListener listener) throws Exception;
	public void searchLines(ReqListener listener,String pagesize,String curPage,String begin,String destination,String corporate) throws Exception;
	public void searchGoods(ReqListener listener,String pagesize,String curPage,String begin,String destination,String cargotype,String weightvolume) throws Exception;
	public void searchCars(ReqListener listener,String pagesize,String curPage,String begin,String destination,String platenumber,String vehiclelength,String models) throws Exception;
}
