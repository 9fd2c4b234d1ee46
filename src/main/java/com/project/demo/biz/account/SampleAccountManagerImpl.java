/*
 * Builds a login request, attaches the caller's listener and hands the request to RequestManager.
 * The outcome reaches the caller through the listener, not through the return value.
 */
package com.project.demo.biz.account;

import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;
import com.project.demo.biz.account.req.SampleReqLogin;

public class SampleAccountManagerImpl implements SampleAccountManager {

	@Override
	public SampleReqLogin login(ReqListener l, String uid, String pwd)
			throws Exception {
		SampleReqLogin req = new SampleReqLogin(uid, pwd);
		req.addListener(l);
		RequestManager.instance().addRequest(req);
		return req;
	}

}
