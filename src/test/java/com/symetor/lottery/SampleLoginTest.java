package com.symetor.lottery;

import static org.junit.Assert.assertEquals;

import com.project.demo.biz.SampleBizFactory;
import com.project.demo.biz.account.SampleAccountManager;
import com.project.demo.biz.account.req.SampleReqLogin;
import com.project.demo.ui.account.SampleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's sample screen logs in with the XML protocol and shows the reply. */
@RunWith(RobolectricTestRunner.class)
public class SampleLoginTest {

	@Before
	public void standIn() throws Exception {
		StandIn.ensure();
	}

	@Test
	public void sampleScreenLogsInAndShowsTheReplysMessage() throws Exception {
		Robolectric.setupActivity(SampleLoginActivity.class);
		AccountScreensTest.awaitToast("登录成功");
	}

	@Test
	public void aWrongPasswordComesBackAsAFailureCode() throws Exception {
		final SampleReqLogin[] done = new SampleReqLogin[1];
		ListingsTest.Events events = new ListingsTest.Events() {
			@Override
			public void onUpdate(int state, com.project.core.protocol.Request req) {
				done[0] = (SampleReqLogin) req;
				super.onUpdate(state, req);
			}
		};
		SampleAccountManager accounts = (SampleAccountManager) SampleBizFactory.getInstance()
				.get(SampleAccountManager.class.toString());
		accounts.login(events, "sample_user", "wrong");
		events.await(2001);
		assertEquals("1", done[0].getResponse().getRespCode());
		accounts.login(events, "sample_user", "PASSWORD_PLACEHOLDER");
		events.await(2001);
		assertEquals("0", done[0].getResponse().getRespCode());
	}
}
