package com.symetor.lottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.symetor.lottery.db.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.StubServer;

/**
 * Test support: the stand-in server (started once unless lottery.server names a running one) and
 * waiting for work that requests hand back to the main looper.
 */
public final class StandIn {

	private StandIn() {
	}

	private static StubServer server;

	/**
	 * Gives each test a fresh stand-in, unless lottery.server names a running one, and drops the
	 * database helper a test before opened (ORMLite keeps it in a static field).
	 */
	public static synchronized void ensure() throws Exception {
		OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).close();
		OpenHelperManager.setHelper(null);
		// kept as a system property: each Robolectric sandbox has its own copy of this class, and a
		// copy must not take a stand-in that another copy started for an outside server
		if (System.getProperty("standin.outside") == null) {
			System.setProperty("standin.outside", System.getProperty("lottery.server", ""));
		}
		if (TextUtils.isEmpty(System.getProperty("standin.outside"))) {
			if (server != null) {
				server.stop();
			}
			server = new StubServer("stubs/data.tsv");
			System.setProperty("lottery.server", "http://127.0.0.1:" + server.start(0));
		}
	}

	/** Waits until every dialog shown so far (the screens' request dialogs) is closed again. */
	public static void awaitDialogsClosed() throws Exception {
		await(() -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing()) {
					return false;
				}
			}
			return true;
		});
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
