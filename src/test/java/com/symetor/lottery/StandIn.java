package com.symetor.lottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Callable;

import stubs.StubServer;

/**
 * Test support: the stand-in server (started once unless lottery.server names a running one) and
 * waiting for work that requests hand back to the main looper.
 */
public final class StandIn {

	private StandIn() {
	}

	public static synchronized void ensure() throws Exception {
		if (TextUtils.isEmpty(System.getProperty("lottery.server"))) {
			int port = new StubServer("stubs/data.tsv").start(0);
			System.setProperty("lottery.server", "http://127.0.0.1:" + port);
		}
	}

	/** Runs the main looper until the condition holds, for 15 s at most. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
