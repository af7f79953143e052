/*
 * Tests the app market. It covers the web modules unpacked at first start, the my-apps and
 * more-apps lists with their per-row buttons, downloads and updates, the detail page, and the
 * JavaScript bridge that module pages call. Lists are reached through marketList, and rows are
 * found by module name. Buttons are rebuilt from the adapter on each lookup, so they show the
 * current state. Downloads are awaited by counting completed tasks on the AsyncTask pool. Tests
 * that edit the shared server's market_modules records restore the edited fields in finally
 * blocks, and bridge answers are read from the last script the web view evaluated.
 */
package com.rennemex.nuggets;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.manager.AppManager;
import com.gartatra.cn.manager.WebManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dramevex.jjservice.util.SignUtil;
import com.dramevex.pipe.utils.SaveFileUtil;
import com.rennemex.nuggets.activity.AppDetailActivity;
import com.rennemex.nuggets.activity.AppDetailGalleryActivity;
import com.rennemex.nuggets.activity.ClientManagementActivity;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.SignInActivity;
import com.rennemex.nuggets.activity.fragment.AppMarketFragment;
import com.rennemex.nuggets.utils.ACache;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.widgets.listview.XListView;

import org.apache.cordova.engine.SystemExposedJsApi;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app market: bundled modules at first start, my/more apps with their buttons, the app detail. */
public class MarketTest extends AppTestBase {

	/**
	 * The seven modules expected to ship with the app. Their count sets the database ids 1 to 7
	 * checked below.
	 */
	private static final String[] BUNDLED = {"MachineStore", "agent", "OpenFor", "protect", "AutoPricing", "InviteDoCard", "JfUniversity"};

	@Test
	public void firstStartUnpacksBundledModulesAndSeedsTheDatabase() {
		String path = WebManager.getInstance().getPath();
		for (String name : BUNDLED) {
			// Each module must be unpacked to its own index.html under the web path, with its zip
			// removed.
			assertTrue(name, new File(path + name + "/index.html").isFile());
			assertFalse(name, new File(path + name + ".zip").exists());
		}
		for (int id = 1; id <= BUNDLED.length; id++) {
			assertEquals(10000, installed("" + id).getVersion()); // home_icon_cache: 1.0.0
		}
	}

	@Test
	public void moreAppsAddDownloadsTheModuleAndOpensIt() throws Exception {
		MainActivity main = signedInMain();
		ListView list = marketList(main, R.id.more_app_list);
		// These three rows cover the three button states: open, update and add.
		assertEquals("打开", button(list, "机具商城", R.id.btn_action).getText().toString());
		assertEquals("更新", button(list, "自动调价", R.id.btn_action).getText().toString());
		assertEquals("添加", button(list, "积分商城", R.id.btn_action).getText().toString());

		// The click starts the download, and download waits until a pool task completes.
		download(() -> button(list, "积分商城", R.id.btn_action).performClick());
		assertEquals("打开", button(list, "积分商城", R.id.btn_action).getText().toString());
		String path = WebManager.getInstance().getPath();
		assertTrue(new File(path + "PointsMall/index.html").isFile());
		// The newly installed record gets id 8, matching the eight entries marketList waits for.
		assertEquals("积分商城", installed("8").getName());

		button(list, "积分商城", R.id.btn_action).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CordovaWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("file://" + path + "PointsMall/index.html", open.getStringExtra("url"));
	}

	@Test
	public void failedDownloadShowsAsNotInstalled() throws Exception {
		// The record is edited in place in the shared store. Its original URL is kept and restored
		// in finally.
		JsonObject autoPricing = module("5");
		String url = autoPricing.get("module_url").getAsString();
		autoPricing.addProperty("module_url", "{base}/market/Lost.zip"); // the server lost this zip
		try {
			MainActivity main = signedInMain();
			ListView list = marketList(main, R.id.more_app_list);
			download(() -> button(list, "自动调价", R.id.btn_action).performClick());
			Button btn = button(list, "自动调价", R.id.btn_action);
			assertEquals("更新", btn.getText().toString());
			// After the failed download the button still reads update and stays enabled. The
			// installed version and files are unchanged.
			assertTrue(btn.isEnabled());
			assertEquals(10000, installed("5").getVersion());
			assertTrue(new File(WebManager.getInstance().getPath() + "AutoPricing/index.html").isFile()); // the working module stays

			// the detail page's button, tried twice, says so too
			int row = row(list, "自动调价");
			list.performItemClick(null, row, row);
			AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			// The scroll view becomes visible only once the detail data has arrived.
			waitFor(() -> detail.findViewById(R.id.app_detail_scroll).getVisibility() == View.VISIBLE);
			Button detailBtn = (Button) detail.findViewById(R.id.app_detail_btn);
			// Two attempts check that the button recovers after each failure, not just after the
			// first.
			for (int i = 0; i < 2; i++) {
				download(detailBtn::performClick);
				assertEquals("更新", detailBtn.getText().toString());
			}
		} finally {
			autoPricing.addProperty("module_url", url);
		}
	}

	@Test
	public void zipWithoutLengthFailsAsADownloadAndNewerMajorIsAnUpdate() throws Exception {
		JsonObject autoPricing = module("5"), machineStore = module("1");
		String url = autoPricing.get("module_url").getAsString();
		// A zero-byte body with no length must be treated as a failed download. The button then
		// stays update and enabled.
		server.open("/market/Unsized.zip", call -> new ApiServer.Raw("application/zip", new byte[0])); // sent chunked, no length
		autoPricing.addProperty("module_url", "{base}/market/Unsized.zip");
		// Version "2.0" must compare as newer than the installed 1.0.0, so the machine store's
		// button reads update.
		machineStore.addProperty("module_version", "2.0");
		try {
			ListView list = marketList(signedInMain(), R.id.more_app_list);
			assertEquals("更新", button(list, "机具商城", R.id.btn_action).getText().toString());
			download(() -> button(list, "自动调价", R.id.btn_action).performClick());
			assertEquals("更新", button(list, "自动调价", R.id.btn_action).getText().toString());
			assertTrue(button(list, "自动调价", R.id.btn_action).isEnabled());
		} finally {
			autoPricing.addProperty("module_url", url);
			machineStore.addProperty("module_version", "1.0.0");
		}
	}

	@Test
	public void newListsReachHomeAndMyAppsAndModulesOpen() throws Exception {
		MainActivity main = signedInMain();
		// Sizing the window first lets the grid build its cells before they are counted.
		layout(main.getWindow().getDecorView());
		GridView home = (GridView) main.findViewById(R.id.gv_main);
		waitFor(() -> home.getAdapter().getCount() == 4);
		ListView list = marketList(main, R.id.my_app_list);
		assertEquals("打开", button(list, "机具商城", R.id.myapp_item_btn).getText().toString());
		// newer lists arrive (as after sign-in): the receivers refresh the home grid and my apps
		JsonObject agent = module("2"), machineStore = module("1");
		// home=true on module 2 adds a fifth home cell. Version 1.0.2 on the machine store turns
		// its my-apps button to update.
		agent.addProperty("home", true);
		machineStore.addProperty("module_version", "1.0.2");
		try {
			RemoteWebUtil.requestServerWebHome(main.getApplication());
			RemoteWebUtil.requestServerWeb(main.getApplication());
			waitFor(() -> home.getAdapter().getCount() == 5);
			waitFor(() -> "更新".contentEquals(button(list, "机具商城", R.id.myapp_item_btn).getText()));
		} finally {
			agent.addProperty("home", false);
			machineStore.addProperty("module_version", "1.0.0");
		}
		// Opening another module must still work from my apps after the lists have been refreshed.
		button(list, "开通账户", R.id.myapp_item_btn).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("file://" + WebManager.getInstance().getPath() + "OpenFor/index.html", open.getStringExtra("url"));
	}

	@Test
	public void theMarketTabShowsItsPagesAgainWhenItsViewIsMadeAgain() throws Exception {
		MainActivity main = signedInMain();
		marketList(main, R.id.my_app_list);
		FragmentManager fm = main.getSupportFragmentManager();
		for (Fragment f : fm.getFragments()) {
			if (f instanceof AppMarketFragment) {
				// Detaching and then attaching destroys and recreates the fragment's view.
				// executePendingTransactions after each commit runs that step at once.
				fm.beginTransaction().detach(f).commit();
				fm.executePendingTransactions();
				fm.beginTransaction().attach(f).commit();
				fm.executePendingTransactions();
			}
		}
		marketList(main, R.id.my_app_list);
		// After the view is recreated, the more-apps list must be visible again.
		assertTrue(main.findViewById(R.id.more_app_list).isShown());
	}

	@Test
	public void appDetailShowsTheModuleAndUpdatesIt() throws Exception {
		MainActivity main = signedInMain();
		ListView list = marketList(main, R.id.more_app_list);
		int row = row(list, "自动调价");
		list.performItemClick(null, row, row);
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> detail.findViewById(R.id.app_detail_scroll).getVisibility() == View.VISIBLE);
		assertEquals("自动调价", text(detail, R.id.app_detail_name));
		assertTrue(text(detail, R.id.app_detail_size).endsWith("KB"));
		Button btn = (Button) detail.findViewById(R.id.app_detail_btn);
		assertEquals("更新", btn.getText().toString());

		RecyclerView shots = (RecyclerView) detail.findViewById(R.id.app_detail_list);
		assertEquals(3, shots.getAdapter().getItemCount());
		layout(detail.getWindow().getDecorView());
		// Tapping the second screenshot must start the gallery at position 1 with all three image
		// URLs.
		shots.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(1, gallery.getIntExtra("position", -1));
		assertEquals(3, gallery.getStringArrayListExtra("imgs").size());
		Robolectric.buildActivity(AppDetailGalleryActivity.class, gallery).setup();

		download(btn::performClick);
		assertEquals("打开", btn.getText().toString());
		// After the update the installed version rises from 10000 to 10001.
		assertEquals(10001, installed("5").getVersion());
	}

	@Test
	public void modulePageCallsJJServiceThroughTheBridge() throws Exception {
		CordovaWebActivity page = openModule(signedInMain(), "机具商城");
		String path = WebManager.getInstance().getPath();
		assertEquals("file://" + path + "MachineStore/index.html", shadowOf(web(page)).getLastLoadedUrl());

		// getToken must return the token the app has saved.
		assertEquals(new SaveFileUtil(page).getToken(), answer(page, "JJService", "getToken", "[]").getString("token"));
		JSONObject signed = answer(page, "JJService", "md5", "[{\"req\":\"{\\\"a\\\":1}\"}]");
		// The sign is onMD5Pwd of the req string followed by the returned timestamp, so the test
		// recomputes it from {"a":1} and that timestamp.
		assertEquals(SignUtil.onMD5Pwd("{\"a\":1}" + signed.getLong("timestamp")), signed.getString("sign"));
		ACache.get(page).put("City", "上海市"); // as LocationUtil stores the fix
		// getLocation answers with the City cached just above.
		assertEquals("上海市", answer(page, "JJService", "getLocation", "[]").getString("city"));

		// A relative linkUrl is resolved against the module path before the next page is started.
		bridge(page).exec("JJService", "transition", "[{\"linkUrl\":\"OpenFor/index.html\"}]", "next");
		assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith(path + "OpenFor/index.html"));

		answer(page, "JJService", "quit", "[]");
		assertTrue(page.isFinishing());
	}

	@Test
	public void expiredSessionOnAPageLeadsToSignIn() throws Exception {
		CordovaWebActivity page = openModule(signedInMain(), "机具商城");
		bridge(page).exec("JJService", "OpenSignPanelWhenSessionExpired", "[]", "s");
		// The session-expired action must finish the page and start sign-in once the looper has
		// run.
		idle();
		assertTrue(page.isFinishing());
		assertEquals(SignInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pageGetsTheMobileOfThePickedClient() throws Exception {
		CordovaWebActivity page = openModule(signedInMain(), "开通账户");
		// The client list is started for a result with Action "getMobileNo". Picking position 1,
		// the first data row, finishes it with a result, and feeding that result back must answer
		// the "pick" callback.
		bridge(page).exec("JJService", "goToClientListGetMobileNo", "[]", "pick");
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals("getMobileNo", pick.intent.getStringExtra("Action"));
		ClientManagementActivity clients = Robolectric.buildActivity(ClientManagementActivity.class, pick.intent).setup().get();
		XListView list = (XListView) clients.findViewById(R.id.xlist_view);
		waitFor(() -> HomeTest.rows(list) > 0);
		list.performItemClick(null, 1, 1);
		assertTrue(clients.isFinishing());
		Intent picked = shadowOf(clients).getResultIntent();
		shadowOf(page).receiveResult(pick.intent, shadowOf(clients).getResultCode(), picked);
		idle();
		assertEquals("13912345678", parse(page, "pick").getString("mobileNo"));

		// backing out of the list answers nothing
		bridge(page).exec("JJService", "goToClientListGetMobileNo", "[]", "back");
		pick = shadowOf(page).getNextStartedActivityForResult();
		// A cancelled result with no data must leave the "back" callback unanswered, so the last
		// evaluated script does not mention it.
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(shadowOf(web(page)).getLastEvaluatedJavascript().contains("\"back\""));
	}

	@Test
	public void scansAndLivenessAnswerThatNoCameraResultCame() throws Exception {
		CordovaWebActivity page = openModule(signedInMain(), "开通账户");
		// Five camera actions are tried under both services. Each scanner screen is expected to
		// finish at once, and the page is expected to answer code "1111" every time.
		String[] actions = {"cardIdSideFront", "cardIdSideBack", "scanBankCardHorizontal", "scanBankCardVertical", "startLiveness"};
		for (String service : new String[] {"JJService", "JFService"}) {
			for (String action : actions) {
				String id = service + action;
				bridge(page).exec(service, action, "[]", id);
				ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
				@SuppressWarnings("unchecked")
				Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(scan.intent.getComponent().getClassName());
				Activity scanner = Robolectric.buildActivity(screen, scan.intent).setup().get();
				assertTrue(id, scanner.isFinishing());
				shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
				idle();
				assertEquals(id, "1111", parse(page, id).getString("code"));
			}
		}
		answer(page, "JFService", "quit", "[]");
		assertTrue(page.isFinishing());
	}

	// ---- helpers

	/** Opens the module from my apps, as a user does, and starts its page. */
	private CordovaWebActivity openModule(MainActivity main, String name) throws Exception {
		ListView list = marketList(main, R.id.my_app_list);
		button(list, name, R.id.myapp_item_btn).performClick();
		return Robolectric.buildActivity(CordovaWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static WebView web(CordovaWebActivity page) {
		return (WebView) page.findViewById(R.id.cordova_web);
	}

	/** The bridge the page's cordova.exec calls. */
	private static SystemExposedJsApi bridge(CordovaWebActivity page) {
		// The bridge object is the JavaScript interface registered under the name
		// "_cordovaNative".
		return (SystemExposedJsApi) shadowOf(web(page)).getJavascriptInterface("_cordovaNative");
	}

	/** Calls the bridge as the page does and returns the answer its success callback gets. */
	private static JSONObject answer(CordovaWebActivity page, String service, String action, String args) throws Exception {
		// The action name doubles as the callback id, so parse can find this call's answer.
		bridge(page).exec(service, action, args, action);
		idle();
		return parse(page, action);
	}

	/** The last answer handed to the page: cordova.callbackFromNative(id, true, 1, [message], false). */
	private static JSONObject parse(CordovaWebActivity page, String callbackId) throws Exception {
		String js = shadowOf(web(page)).getLastEvaluatedJavascript();
		String head = "cordova.callbackFromNative(\"" + callbackId + "\",true,1,[";
		// The last evaluated script must be a successful (status 1) callback for this id.
		assertTrue(js, js.startsWith(head));
		// The JSON message lies between the opening "[" and the last "],false);". For example,
		// ...,[{"token":"t"}],false); gives {"token":"t"}, and an empty message gives an empty
		// object.
		String message = js.substring(head.length(), js.lastIndexOf("],false);"));
		return message.isEmpty() ? new JSONObject() : new JSONObject(message);
	}

	/** Signs in as the app does, opens the market tab and returns the list once it has its rows. */
	private ListView marketList(MainActivity main, int listId) throws Exception {
		// The more-apps list must hold all 8 entries before the tab is opened.
		waitFor(() -> RemoteWebUtil.getWebList(RemoteWebUtil.KEYMOREAPP).size() == 8);
		main.findViewById(R.id.main_rb_app_market).performClick();
		idle();
		layout(main.getWindow().getDecorView());
		ListView list = (ListView) main.findViewById(listId);
		// At least the seven bundled modules must be listed.
		waitFor(() -> adapter(list).getCount() >= 7);
		return list;
	}

	private static void layout(View root) {
		// Fixes the window at 480×800 so views inside it get a real size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		idle();
	}

	private static BaseAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		// A header-wrapping adapter is unwrapped, so positions and items exclude the headers.
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	/** The list position of the module with this name (after any header). */
	private static int row(ListView list, String name) {
		BaseAdapter a = adapter(list);
		for (int i = 0; i < a.getCount(); i++) {
			if (name.equals(((HomeIconBean) a.getItem(i)).getName())) {
				// The header count is added back, giving a position that performItemClick accepts.
				return i + list.getHeaderViewsCount();
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The row's button as the list draws it now. */
	private static Button button(ListView list, String name, int buttonId) {
		// The header count is subtracted to index the unwrapped adapter. A fresh view is built on
		// each call.
		int i = row(list, name) - list.getHeaderViewsCount();
		return (Button) adapter(list).getView(i, null, list).findViewById(buttonId);
	}

	/** Runs the action and waits until the module download it starts has ended and answered. */
	private static void download(Runnable action) throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The completed count is read before the action, so only tasks finishing afterwards
		// satisfy the wait.
		long done = pool.getCompletedTaskCount();
		action.run();
		waitFor(() -> pool.getCompletedTaskCount() > done);
		idle();
	}

	private static HomeIconBean installed(String id) {
		for (HomeIconBean b : AppManager.getInstance().getlocalDb()) {
			if (id.equals(b.getId())) {
				return b;
			}
		}
		// Returns null when no installed record has that id.
		return null;
	}

	private static JsonObject module(String id) {
		for (JsonElement e : server.store.getAsJsonArray("market_modules")) {
			if (id.equals(e.getAsJsonObject().get("module_id").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		// Fails with the id when the store has no such module.
		throw new AssertionError(id);
	}
}
