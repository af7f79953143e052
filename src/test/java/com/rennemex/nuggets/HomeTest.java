/*
 * Drives the signed-in app through the home tab, the article centre, an article page, the messages
 * screen and the location cache. It checks both the views and the shared server's stored records.
 * Navigation is checked by taking each started intent with next and then building its activity
 * with start, so each step depends on the screen that launched it. The package-visible helpers
 * next, start, listOf, rows and footer are also used by HomeAnswersTest and MarketTest.
 */
package com.rennemex.nuggets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.activity.GuideActivity;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.MessageActivity;
import com.rennemex.nuggets.activity.MessageDetailsActivity;
import com.rennemex.nuggets.activity.NuggetsClassActivity;
import com.rennemex.nuggets.activity.WebDetailsActivity;
import com.rennemex.nuggets.activity.fragment.CourseFragment;
import com.rennemex.nuggets.activity.fragment.MsgFragment;
import com.rennemex.nuggets.utils.LocationUtil;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.widgets.PagerSlidingTabStrip;
import com.rennemex.nuggets.widgets.ShareDialog;
import com.rennemex.nuggets.widgets.ViewFlow;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.rennemex.nuggets.wxapi.WXEntryActivity;
import com.rennemex.nuggets.wxapi.WXsdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the article centre, the article page, the messages and the location, from the signed-in start. */
public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsGuideBannerArticlesByTypeAndOpensThem() throws Exception {
		MainActivity main = signedInMain();
		// Fails unless the signed-in main screen started the guide activity.
		next(main, GuideActivity.class);
		ExpandableListView list = articles(main);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		// Four article groups are expected. The first carries the newest heading, and group 3
		// starts expanded.
		assertEquals(4, groups.getGroupCount());
		assertEquals("最新", groups.getGroup(0));
		assertTrue(list.isGroupExpanded(3));

		GridView apps = (GridView) main.findViewById(R.id.gv_main);
		assertTrue(apps.getAdapter().getCount() > 0);
		// The grid has exactly one cell per entry of the web home list.
		assertEquals(RemoteWebUtil.getWebHomeList().size(), apps.getAdapter().getCount());
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if ("机具商城".equals(((HomeIconBean) apps.getAdapter().getItem(i)).getName())) {
				// The cell's view is built by the adapter and clicked. The resulting intent must
				// point at the machine store's index.html.
				apps.getAdapter().getView(i, null, apps).performClick();
			}
		}
		assertTrue(next(main, CordovaWebActivity.class).getStringExtra("url").endsWith("MachineStore/index.html"));

		ViewFlow banner = (ViewFlow) main.findViewById(R.id.flow_ad_banner);
		banner.getSelectedView().performClick();
		assertEquals("邀请办卡", next(main, WebDetailsActivity.class).getStringExtra("title"));
		// the banner turns to the next page after 4.5 s
		int first = banner.getSelectedItemPosition();
		// Advancing 4.6 s passes the 4.5 s auto-turn. The frames drawn here and after the further
		// 700 ms let the scroll run on, since it moves only while drawing. Afterwards the selected
		// position is one past the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
		drawFrame(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		drawFrame(main);
		drawFrame(main);
		assertEquals(first + 1, banner.getSelectedItemPosition());
		banner.getSelectedView().performClick();
		Intent tutorial = next(main, WebDetailsActivity.class);
		assertEquals("递推宝新手教程", tutorial.getStringExtra("title"));
		// The tutorial page must be served from the test server's base URL.
		assertTrue(tutorial.getStringExtra("url").startsWith(server.baseUrl() + "/"));

		// The packed position for group 0, child 1 is turned into a flat position, which also
		// counts group headers, before the click. This row must open article 51.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		Intent article = next(main, WebDetailsActivity.class);
		assertEquals("收款费率调整通知", article.getStringExtra("title"));
		assertEquals("51", article.getStringExtra("article_id"));
		assertTrue(article.getBooleanExtra("isShowFavorites", false));

		main.findViewById(R.id.mIsNewsImg).performClick();
		next(main, MessageActivity.class);
	}

	@Test
	public void articleCentrePagesAndOpensTheTappedArticleAfterLoadMore() throws Exception {
		MainActivity main = signedInMain();
		ExpandableListView list = articles(main);
		// Clicking the header of group 1 opens the article centre, and its pager must start on tab
		// 1 to match.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
		NuggetsClassActivity centre = start(NuggetsClassActivity.class, next(main, NuggetsClassActivity.class));
		assertEquals(1, ((ViewPager) centre.findViewById(R.id.tabs_pager)).getCurrentItem());

		XListView newest = listOf(centre, CourseFragment.class, 0);
		waitFor(() -> rows(newest) == 10);
		footer(newest).performClick();
		waitFor(() -> rows(newest) == 12);
		// Position 0 is the refresh header, so position 11 is the eleventh data row, the first one
		// from the second page.
		newest.performItemClick(null, 11, 0);
		assertEquals("刷卡到账时间说明", next(centre, WebDetailsActivity.class).getStringExtra("title"));
	}

	@Test
	public void articlePageLoadsCollectsAndSharesToWeChat() throws Exception {
		MainActivity main = signedInMain();
		ExpandableListView list = articles(main);
		// Child 0 of group 0 is the article with id 50, which the favorites store is checked for
		// below.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent intent = next(main, WebDetailsActivity.class);
		WebDetailsActivity page = start(WebDetailsActivity.class, intent);
		// The web view must have loaded exactly the URL the intent carried.
		assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());

		page.findViewById(R.id.btn_favorites).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store.getAsJsonArray("favorites").toString().contains("\"article_id\":\"50\""));
		page.findViewById(R.id.btn_favorites).performClick();
		// A second tap must give a different toast instead of a second success.
		waitFor(() -> "您已收藏过该文章".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(R.id.mBtnShare).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof ShareDialog);
		share.findViewById(R.id.btn_share_wechat).performClick();
		// The flag is true after the share button is used and false once the entry activity has
		// run, shown its toast and finished.
		assertTrue(WXsdk.SHARE_NATIVE_TAG);
		WXEntryActivity entry = start(WXEntryActivity.class, next(page, WXEntryActivity.class));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertFalse(WXsdk.SHARE_NATIVE_TAG);
	}

	@Test
	public void shareWithShareCodeGetsTheTokenBeforeTheDialog() throws Exception {
		MainActivity main = signedInMain();
		// The URL ends in "code=" and the flags ask for a share code. The dialog is expected only
		// after the server's user record has gained a shareToken.
		WebDetailsActivity.launch(main, "邀请好友", "", "http://127.0.0.1/invite?code=", false, true, true);
		WebDetailsActivity page = start(WebDetailsActivity.class, next(main, WebDetailsActivity.class));
		page.findViewById(R.id.mBtnShare).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
		JsonObject user = server.user(SIGNED_IN_MOBILE);
		assertTrue(user.has("shareToken"));
	}

	@Test
	public void messagesPageDeleteOnLongPressAndShowTheTappedOne() throws Exception {
		MainActivity main = signedInMain();
		main.findViewById(R.id.mIsNewsImg).performClick();
		MessageActivity messages = start(MessageActivity.class, next(main, MessageActivity.class));
		// The tab strip's first child holds one view per tab, and three tabs are expected.
		assertEquals(3, ((LinearLayout) ((PagerSlidingTabStrip) messages.findViewById(R.id.tabs)).getChildAt(0)).getChildCount());

		XListView all = listOf(messages, MsgFragment.class, "all");
		XListView system = listOf(messages, MsgFragment.class, "system");
		// The first pages hold 10 rows (all) and 5 rows (system). One load-more on the all page
		// adds 3, giving 13.
		waitFor(() -> rows(all) == 10 && rows(system) == 5);
		footer(all).performClick();
		waitFor(() -> rows(all) == 13);

		String first = msgId(all, 0);
		// Position 1 is the first data row. Confirming the dialog deletes it, so rows drop to 12
		// and its msg_id leaves the server store.
		all.getOnItemLongClickListener().onItemLongClick(all, null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		waitFor(() -> rows(all) == 12);
		assertFalse(server.store.getAsJsonArray("messages").toString().contains("\"msg_id\":\"" + first + "\""));

		// After the delete, position 1 is the new first row. The details page must show that
		// message's stored title and content.
		all.performItemClick(null, 1, 0);
		MessageDetailsActivity details = start(MessageDetailsActivity.class, next(messages, MessageDetailsActivity.class));
		JsonObject shown = message(msgId(all, 0));
		assertEquals(shown.get("title").getAsString(), text(details, R.id.mSubTitleTextView));
		assertEquals(shown.get("content").getAsString(), text(details, R.id.mTextViewContent));
	}

	@Test
	public void locationFromTheSystemLandsInTheCacheTheH5Reads() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted so the location code may read the network
		// provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(113.95);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The enabled network provider's last known fix is set, so a request can be answered from
		// it.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		address.setSubLocality("南山区");
		address.setThoroughfare("科技园路");
		address.setSubThoroughfare("8号");
		// LocationUtil is a process-wide singleton: a fresh one for this application, whose geocoder answers the address
		setStaticField(LocationUtil.class, "sInstance", null);
		// The client and its geocoder are reached by reflection so the geocoder's shadow can be
		// told to return the address above.
		Object client = fieldObject(LocationUtil.getInstance(app), "mLocClient");
		shadowOf((android.location.Geocoder) fieldObject(client, "geocoder")).setFromLocation(Collections.singletonList(address));

		signedInMain();
		com.dramevex.pipe.utils.ACache h5Cache = com.dramevex.pipe.utils.ACache.get(app);
		// Street joins thoroughfare and sub-thoroughfare. City joins admin area, locality and
		// sub-locality: "广东省" + "深圳市" + "南山区".
		waitFor(() -> "科技园路8号".equals(h5Cache.getAsString("Street")));
		assertEquals("广东省深圳市南山区", h5Cache.getAsString("City"));

		// a later fix without an address (the geocoder finds none) keeps the place
		java.util.concurrent.atomic.AtomicBoolean fixed = new java.util.concurrent.atomic.AtomicBoolean();
		((com.baidu.location.LocationClient) client).registerLocationListener(l -> fixed.set(true));
		shadowOf((android.location.Geocoder) fieldObject(client, "geocoder")).setFromLocation(Collections.emptyList());
		launchApp();
		waitFor(fixed::get);
		assertEquals("广东省深圳市南山区", h5Cache.getAsString("City"));
		assertEquals("科技园路8号", h5Cache.getAsString("Street"));
	}

	// ---- helpers

	/** Draws the screen once, as a frame would (scrolling views move on during drawing). */
	private static void drawFrame(Activity a) {
		View root = a.getWindow().getDecorView();
		// The bitmap matches the decor view's size, so the window must already be laid out.
		// Bitmap.createBitmap throws when the width or height is zero.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static ExpandableListView articles(MainActivity main) throws Exception {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.main_lv);
		// The adapter is set asynchronously, and group checks made before it exists would fail.
		waitFor(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	/** The next activity the given one started of this class (others it started before are skipped). */
	static Intent next(Activity from, Class<? extends Activity> cls) {
		// Started intents are popped in order and non-matching ones are discarded, so each start
		// can be consumed only once. Intents without a component are skipped.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("not started: " + cls.getSimpleName());
		return null;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs the activity through its full start-up lifecycle before it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The list of the page fragment whose DATATYPE argument is the given one. */
	static XListView listOf(FragmentActivity host, Class<? extends Fragment> cls, Object type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			// Every fragment of the class must have arguments. The equals comparison tells an
			// Integer 0 type apart from the String "all".
			if (cls.isInstance(f) && type.equals(f.getArguments().get("DATATYPE"))) {
				return (XListView) f.getView().findViewById(R.id.xlist_view);
			}
		}
		fail("no page " + type);
		return null;
	}

	/** Data rows, without the list's refresh header and load-more footer. */
	public static int rows(XListView list) {
		ListAdapter a = list.getAdapter();
		// A list without an adapter counts as zero rows. For example, an adapter count of 12 with
		// one header and one footer gives 10 data rows.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View footer(XListView list) {
		// The last adapter position is the load-more footer. The header-wrapping adapter hands
		// back the footer view itself, so clicking it acts on the real footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static String msgId(XListView list, int row) {
		// row + 1 skips the refresh header at position 0.
		return ((com.rennemex.nuggets.bean.MessageBean.MessageData.Message) list.getAdapter().getItem(row + 1)).getMsg_id();
	}

	private static JsonObject message(String id) {
		for (JsonElement e : server.store.getAsJsonArray("messages")) {
			if (e.getAsJsonObject().get("msg_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		// Throws instead of returning null, so a missing id fails with that id in the message.
		throw new AssertionError("no message " + id);
	}
}
