/*
 * Tests how the message pages handle empty, refused and failed server answers, and checks that
 * screens closed while their requests are still pending drop the late failures. Each test reaches
 * its screen from the signed-in main activity through HomeTest's static helpers, changes what the
 * shared server answers, and then drives the main looper until the expected view state appears.
 * answered treats a list as settled once its refresh-time text ends with the fixed marker.
 * failedAfterClosing holds every route until the screen is destroyed, then restores the original
 * routes.
 */
package com.rennemex.nuggets;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.MessageActivity;
import com.rennemex.nuggets.activity.NuggetsClassActivity;
import com.rennemex.nuggets.activity.SignInActivity;
import com.rennemex.nuggets.activity.fragment.CourseFragment;
import com.rennemex.nuggets.activity.fragment.MsgFragment;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.widgets.listview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import apiserver.ApiServer;

import static com.rennemex.nuggets.HomeTest.footer;
import static com.rennemex.nuggets.HomeTest.listOf;
import static com.rennemex.nuggets.HomeTest.next;
import static com.rennemex.nuggets.HomeTest.rows;
import static com.rennemex.nuggets.HomeTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Message answers that are empty or refused are shown as their code means. */
public class HomeAnswersTest extends AppTestBase {

	@Test
	public void anEmptyMessageListShowsTheEmptyView() throws Exception {
		// An empty "messages" array gives every message page zero items. The system page stands
		// for all of them.
		server.store.add("messages", new JsonArray());
		XListView system = messagesPage("system");
		waitFor(() -> answered(system));
		assertEquals(0, rows(system));
		// The empty view is looked up in the list's parent, so it sits beside the list. With no
		// rows, the empty view is shown and the list is GONE.
		assertEquals(View.VISIBLE, ((View) system.getParent()).findViewById(R.id.emptyView).getVisibility());
		assertEquals(View.GONE, system.getVisibility());
	}

	@Test
	public void aRefusedMessageListShowsTheServersMessage() throws Exception {
		// Only the message-list route is replaced. It answers with code "0009", a text and no
		// data, and that text must reach the toast.
		server.route("/v1/user/message_list", call -> new ApiServer.Answer("0009", "服务器繁忙，请稍后再试", null));
		XListView all = messagesPage("all");
		// The toast and the finished refresh are awaited together, because the toast alone could
		// appear while the list is still refreshing.
		waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) && answered(all));
		assertEquals(0, rows(all));
	}

	@Test
	public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
		MainActivity main = signedInMain();
		NuggetsClassActivity.lunch(main, 0);
		XListView newest = listOf(start(NuggetsClassActivity.class, next(main, NuggetsClassActivity.class)), CourseFragment.class, 0);
		waitFor(() -> rows(newest) == 10);
		URLConstants.APP_URL = "http://127.0.0.1:1/api-service"; // the network is down
		// Resetting the toasts first means the wait below can only pass on a toast raised by the
		// failed load-more.
		ShadowToast.reset();
		footer(newest).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// With the real URL back, the second click must fetch the same second page: 10 rows plus 2
		// gives 12.
		URLConstants.APP_URL = server.appUrl();
		footer(newest).performClick();
		waitFor(() -> rows(newest) == 12);
	}

	@Test
	public void requestsFailingAfterTheScreenHasClosedAreDropped() throws Exception {
		signInAs((SignInActivity) launchApp(), SIGNED_IN_MOBILE, "123456");
		failedAfterClosing(Robolectric.buildActivity(NuggetsClassActivity.class));
		failedAfterClosing(Robolectric.buildActivity(MessageActivity.class));
	}

	/** Opens the screen and closes it (its views unbound) while the server holds its requests, which then fail (503). */
	@SuppressWarnings("unchecked")
	private static void failedAfterClosing(ActivityController<?> screen) throws Exception {
		// The live routes map is reached by reflection and edited in place. real keeps the
		// original handlers so they can be put back afterwards.
		Map<String, ApiServer.Route> routes = (Map<String, ApiServer.Route>) fieldObject(server, "routes");
		Map<String, ApiServer.Route> real = new HashMap<>(routes);
		CountDownLatch closed = new CountDownLatch(1);
		// Every path gets a handler that blocks on the latch and then answers 503 with no body, so
		// no request completes while the screen is alive.
		real.keySet().forEach(path -> server.route(path, call -> {
			closed.await();
			call.exchange.sendResponseHeaders(503, -1);
			return null;
		}));
		try {
			screen.setup().pause().stop().destroy();
		} finally {
			// Releasing the latch in finally frees the blocked server threads even if the
			// lifecycle throws.
			closed.countDown();
			routes.putAll(real);
		}
		// For 1.5 s the main looper is advanced in 100 ms steps, with 20 ms real pauses. This lets
		// the 503 answers arrive and their callbacks run against the destroyed screen. Any
		// exception those callbacks raise surfaces here.
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private XListView messagesPage(String type) throws Exception {
		MainActivity main = signedInMain();
		main.findViewById(R.id.mIsNewsImg).performClick();
		MessageActivity messages = start(MessageActivity.class, next(main, MessageActivity.class));
		return listOf(messages, MsgFragment.class, type);
	}

	/** The page stops refreshing half a second after the answer and shows the refresh time. */
	private static boolean answered(XListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Adapter position 0 is the refresh header. The second child of its first child is the
		// TextView that holds the refresh time.
		ViewGroup header = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		return ((TextView) header.getChildAt(1)).getText().toString().endsWith("刚刚");
	}
}
