/*
 * Declares the login call, which returns the request it starts so callers can track it.
 */
package com.project.demo.biz.account;

import com.project.core.protocol.ReqListener;
import com.project.demo.biz.account.req.SampleReqLogin;

public interface SampleAccountManager {
	public SampleReqLogin login(ReqListener l, String uid, String pwd)
			throws Exception;
}
