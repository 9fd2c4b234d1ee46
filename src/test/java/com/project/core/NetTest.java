/*
 * Runs NetUtil and ReqGetImg against an HttpServer on a free loopback port, started before each
 * test and stopped after it, so base changes per test. The handler answers /status/N with that
 * code and no body, .png paths with fixed images, and every other path with an echo of the
 * request, so tests can see what NetUtil actually sent. Stopping the server partway through a test
 * turns later calls into connection failures, or leaves only the cache to answer.
 */
package com.project.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.project.core.controller.LocalFileManager;
import com.project.core.net.NetUtil;
import com.project.core.net.NetworkConnectionException;
import com.project.core.protocol.DownloadRequestManager;
import com.project.core.protocol.ReqGetImg;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** NetUtil against a server on 127.0.0.1, and ReqGetImg with its file cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetTest {

	HttpServer server;
	String base;
	byte[] png;

	/** A request that only carries a URL. */
	static class Plain extends Request {
		Plain(String url) {
			super(url);
		}

		@Override
		public void run() {
		}
	}

	/**
	 * Solid square of the given color, encoded as PNG in memory.
	 */
	static byte[] png(int size, int color) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	@Before
	public void serve() throws Exception {
		png = png(8, Color.RED);
		byte[] blue = png(3, Color.BLUE);
		// Port 0 lets the system pick a free port, which is read back into base below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// echoes method, query, the custom_UA and token headers and the body; /status/N answers N
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			int code = 200;
			if (path.startsWith("/status/")) {
				code = Integer.parseInt(path.substring(8));
				out = new byte[0];
			} else if (path.endsWith(".png")) {
				// /BB.png gets a different 3-pixel blue image, so a refetch can be told apart from
				// the cached red one.
				out = path.equals("/BB.png") ? blue : png;
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				out = (ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|"
						+ (ex.getRequestHeaders().getFirst("custom_UA") != null) + "|"
						+ ex.getRequestHeaders().getFirst("token") + "|" + body).getBytes(StandardCharsets.UTF_8);
			}
			// HttpServer treats a length of 0 as a chunked reply, so an empty body is sent as -1,
			// meaning no body.
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getAndPostSendParametersHeadersAndBodies() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("a", "1");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("token", "t1");
		Plain get = new Plain(base + "/echo");
		// custom_UA is always sent and the token header comes from the map. The request's URL is
		// rewritten to include the query.
		assertEquals("GET|a=1|true|t1|", NetUtil.getHttpGetResponseContentWithParameter(get, params, headers));
		assertEquals(200, get.getReturnCode());
		assertEquals(base + "/echo?a=1", get.getUrl());

		HashMap<String, String> form = new HashMap<String, String>();
		form.put("q", "a b");
		// For POST the first map becomes the query and the second a form-encoded body, where a
		// space becomes +. No header map means the echo shows null for the token.
		assertEquals("POST|a=1|true|null|q=a+b",
				NetUtil.getHttpPostResponseContentWithParameter(new Plain(base + "/echo"), params, form));
		// The string form sends its argument as the raw body, with no query.
		assertEquals("POST|null|true|null|<x/>",
				NetUtil.getHttpPostResponseContentWithParameter(new Plain(base + "/echo"), "<x/>"));

		File file = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png);
		}
		String upload = NetUtil.uploadPic(base + "/echo", file.getPath(), params);
		// The upload is multipart and carries each parameter plus the file under the field name
		// pic.
		assertTrue(upload.contains("name=\"a\"") && upload.contains("name=\"pic\""));
		assertNotNull(NetUtil.getImgFromNet(base + "/img.png"));
		// A 404 gives null instead of an exception.
		assertNull(NetUtil.getImgFromNet(base + "/status/404"));
	}

	@Test
	public void statusCodesMapToTheirExceptionCodes() throws Exception {
		// Each row pairs a status code with the message type the thrown exception must carry.
		int[][] cases = { { 404, NetworkConnectionException.MSG_HTTP_CLIENT_EXCEPTION },
				{ 500, NetworkConnectionException.MSG_HTTP_SERVER_EXCEPTION },
				{ 304, NetworkConnectionException.MSG_HTTP_REDIRECTION_EXCEPTION } };
		for (int[] c : cases) {
			Plain req = new Plain(base + "/status/" + c[0]);
			try {
				NetUtil.getHttpGetResponseContentWithParameter(req, new HashMap<String, String>());
				fail("status " + c[0]);
			} catch (NetworkConnectionException e) {
				assertEquals(c[1], e.getMsgType());
				// The return code is stored on the request even though the call throws.
				assertEquals(c[0], req.getReturnCode());
			}
		}
		try {
			// An empty URL is reported as malformed.
			NetUtil.getHttpGetResponseContentWithParameter(new Plain(""), new HashMap<String, String>());
			fail();
		} catch (NetworkConnectionException e) {
			assertEquals(NetworkConnectionException.MSG_MALFORMED_URL, e.getMsgType());
		}
		// With the server stopped the port refuses connections, which maps to
		// MSG_NETWORK_CONNECTED_FAIL.
		server.stop(0);
		try {
			NetUtil.getHttpGetResponseContentWithParameter(new Plain(base + "/echo"), new HashMap<String, String>());
			fail();
		} catch (NetworkConnectionException e) {
			assertEquals(NetworkConnectionException.MSG_NETWORK_CONNECTED_FAIL, e.getMsgType());
		}
	}

	@Test
	public void urlsAreBuiltFromTheParameters() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("a", "1");
		// CR and LF are stripped from values, as the expected b=xy shows. The LinkedHashMap keeps
		// a before b.
		p.put("b", "x\r\ny");
		assertEquals("h/p?a=1&b=xy", NetUtil.getURL("h/p", p));
		// An existing query makes getURL append with & instead of ?, and an empty map leaves the
		// URL untouched.
		assertEquals("h/p?x=0&a=1&b=xy", NetUtil.getURL("h/p?x=0", p));
		assertEquals("h/p", NetUtil.getURL("h/p", new HashMap<String, String>()));
	}

	@Test
	public void imageRequestsCacheWhatTheyFetch() throws Exception {
		final int[] events = new int[2];
		final CountDownLatch done = new CountDownLatch(2);
		ReqListener listener = new ReqListener() {
			@Override
			public void onUpdate(int state, Request ability) {
				// The slot is the number of notifications already received, so events holds states
				// in arrival order.
				events[(int) (2 - done.getCount())] = state;
				done.countDown();
			}
		};
		ReqGetImg first = new ReqGetImg(base + "/img.png", null);
		first.addListener(listener);
		DownloadRequestManager.instance().addRequest(first);
		ReqGetImg missing = new ReqGetImg(base + "/status/404", null);
		missing.addListener(listener);
		DownloadRequestManager.instance().addRequest(missing);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(9020, events[0]);
		assertEquals(9021, events[1]);
		// The successful request keeps its decoded 8-pixel image.
		assertEquals(8, first.getBitmap().getWidth());
		ReqGetImg aa = new ReqGetImg(base + "/Aa.png", null);
		// Calling run on the test thread performs the fetch synchronously, outside the download
		// manager.
		aa.run();
		ReqGetImg bb = new ReqGetImg(base + "/BB.png", null);
		// a cached file that does not decode is fetched again
		Files.write(Paths.get(
				LocalFileManager.instance().createCachedFilePath("key_image", base + "/BB.png")), new byte[] {1, 2});
		bb.run();
		assertEquals(Color.BLUE, bb.getBitmap().getPixel(0, 0));

		server.stop(0);
		final int[] cachedEvent = new int[1];
		ReqListener cachedListener = (state, req) -> cachedEvent[0] = state;
		ReqGetImg cached = new ReqGetImg(base + "/img.png", null);
		cached.addListener(cachedListener);
		// With the server gone, the success state and the red pixel can only come from the file
		// cache written by the first request.
		cached.run();
		assertEquals(9020, cachedEvent[0]);
		assertEquals(Color.RED, cached.getBitmap().getPixel(0, 0));
	}
}
