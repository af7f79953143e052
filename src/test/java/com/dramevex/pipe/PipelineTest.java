/*
 * Sends real requests through JJRequest to the replacement API server that AppTestBase starts,
 * then runs the main looper until the PipeResponse answer arrives. The tests cover sign-in
 * followed by a token call, an unknown token that reopens MainActivity, the server's error
 * message, an unreachable server, a reply without a body, and two cache classes sharing one store.
 * Tests that change URLConstants.APP_URL rely on AppTestBase resetting it before each test.
 */
package com.dramevex.pipe;

import android.app.Application;
import android.content.Intent;

import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.utils.SaveFileUtil;
import com.rennemex.nuggets.AppTestBase;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JJRequest through its plugins, ConnectHelper and the replacement server, as the screens use it. */
public class PipelineTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** What a PipeResponse received: code and payload, and whether it was an error. */
	private static class Answer implements PipeResponse {
		/**
		 * Written from the request's callback and read by waitFor on the test thread, hence
		 * volatile.
		 */
		volatile Integer code;
		volatile Object data;
		volatile boolean error;

		@Override
		public void success(int code, Object data) {
			this.data = data;
			// code is set last, so once waitFor sees it, data and error are already set.
			this.code = code;
		}

		@Override
		public void error(int code, Object data) {
			this.error = true;
			this.data = data;
			this.code = code;
		}
	}

	private Answer send(boolean post, String path, String... keyValues) throws Exception {
		JJRequestParams params = new JJRequestParams();
		params.setUrl(path);
		// Takes alternating key and value arguments; an odd count throws on the missing value.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		final Answer answer = new Answer();
		JJRequest request = new JJRequest(app, URLConstants.APP_URL);
		if (post) {
			request.post(params, CommonResBeen.class, answer);
		} else {
			request.get(params, CommonResBeen.class, answer);
		}
		// Runs the main looper until a callback arrives, for 15 s at most.
		waitFor(() -> answer.code != null);
		return answer;
	}

	@Test
	public void signInGivesTokenThatOpensSignedInCalls() throws Exception {
		Answer login = send(true, "/v1/user/login", "mobile", "13800138000", "password", "secret");
		CommonResBeen bean = (CommonResBeen) login.data;
		assertEquals("0000", bean.getCode());
		assertFalse(bean.getData().isEmpty());

		new SaveFileUtil(app).setToken(bean.getData());
		Answer share = send(false, "/v1/merchant/share_token");
		assertFalse(share.error);
		assertEquals("0000", ((CommonResBeen) share.data).getCode());
		assertNotNull(((CommonResBeen) share.data).getData());
	}

	@Test
	public void unknownTokenGetsSessionTimeoutAndMainActivity() throws Exception {
		// A token the server doesn't know.
		new SaveFileUtil(app).setToken("no-such-token");
		Answer share = send(false, "/v1/merchant/share_token");
		assertEquals("0001", ((CommonResBeen) share.data).getCode());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Masks the flags so other flags on the intent don't matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void wrongMobileGetsServersMessage() throws Exception {
		Answer login = send(true, "/v1/user/login", "mobile", "13900000000", "password", "secret");
		CommonResBeen bean = (CommonResBeen) login.data;
		assertEquals("0015", bean.getCode());
		assertEquals("该手机号未注册", bean.getMsg());
	}

	@Test
	public void noServerGivesConnectionError() throws Exception {
		int port;
		// Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
		// the connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		URLConstants.APP_URL = "http://127.0.0.1:" + port + "/api-service";
		Answer answer = send(false, "/v1/merchant/share_token");
		// A connection failure is reported as code 0 with the message as data.
		assertEquals(Integer.valueOf(0), answer.code);
		assertEquals("请求连接异常", answer.data);
	}

	@Test
	public void answerWithoutBodyReachesErrorWithItsStatus() throws Exception {
		// Port 0 again; the handler answers every path with 204 and length -1, which sends no
		// body.
		HttpServer noContent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noContent.createContext("/", ex -> {
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		noContent.start();
		try {
			URLConstants.APP_URL = "http://127.0.0.1:" + noContent.getAddress().getPort() + "/api-service";
			Answer answer = send(false, "/v1/merchant/share_token");
			assertEquals(Integer.valueOf(204), answer.code);
			assertTrue(answer.error);
		} finally {
			// Stopped in finally so a failed assertion doesn't leave the server running.
			noContent.stop(0);
		}
	}

	@Test
	public void bothCacheNamesAreOneStore() {
		// Each class writes a key that the other reads back, so both must use the same store.
		com.dramevex.pipe.utils.ACache.get(app).put("guide", "isShowGuide");
		com.rennemex.nuggets.utils.ACache.get(app).put("City", "上海市");
		assertEquals("isShowGuide", com.rennemex.nuggets.utils.ACache.get(app).getAsString("guide"));
		assertEquals("上海市", com.dramevex.pipe.utils.ACache.get(app).getAsString("City"));
	}
}
