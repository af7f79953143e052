/*
 * Starts each screen with buildActivity(...).setup(), using a plain explicit intent unless the
 * test builds one with extras. Checks use the replacement server's store and Robolectric shadows
 * of toasts, the location manager and web views. Tests that need the server first call
 * signedInMain. XListView footers are read through the private mFooterView field to follow
 * load-more between the loading hint and the normal hint.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennemex.nuggets.AppTestBase;
import com.rennemex.nuggets.HomeTest;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.ShareDialog;
import com.rennemex.nuggets.widgets.listview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app opens, each started by its explicit intent. */
public class UnopenedScreensTest extends AppTestBase {

	/**
	 * Set again before each test, so every test uses the current application context.
	 */
	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		// A null intent becomes a bare explicit intent for the class. setup() takes the screen
		// through create, start and resume before it is returned.
		return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup().get();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static TextView footer(XListView list) {
		// Depends on XListView keeping its footer in a field of exactly this name holding a
		// TextView.
		return ReflectionHelpers.getField(list, "mFooterView");
	}

	private String text(int res) {
		// Reads app resources, so expected hints follow the string resources.
		return app.getString(res);
	}

	@Test
	public void billPagesThroughTheBillsAndStopsLoadingOnTheAnswer() throws Exception {
		signedInMain();
		final BillActivity bill = start(BillActivity.class, null);
		assertEquals("交易明细", bill.tvTitle.getText().toString());
		// The first page holds 10 bills, which arrive from the server, hence the wait.
		waitFor(() -> HomeTest.rows(bill.xlistView) == 10);
		assertEquals("2016-06-12 09:15 收款 1280.00元", ((TextView) bill.xlistView.getAdapter().getView(1, null, bill.xlistView)).getText().toString());

		// A footer click loads the next page. The hint shows loading until rows grow from 10 to
		// 12, and then it returns to normal.
		footer(bill.xlistView).performClick();
		assertEquals(text(R.string.xlistview_header_hint_loading), footer(bill.xlistView).getText().toString());
		waitFor(() -> HomeTest.rows(bill.xlistView) == 12);
		// Position 12 is read as the last of the 12 rows, in line with position 1 being the first
		// row above.
		assertEquals("2016-06-02 17:55 收款 1500.00元", bill.xlistView.getItemAtPosition(12));
		assertEquals(text(R.string.xlistview_footer_hint_normal), footer(bill.xlistView).getText().toString());
	}

	@Test
	public void clockRecordListStopsLoadingAfterASecond() {
		ClockRecordActivity clock = start(ClockRecordActivity.class, null);
		assertEquals("打卡记录", clock.tvTitle.getText().toString());
		// The 20 clock rows are there right after setup, with no wait, and one second of virtual
		// time ends their load-more.
		assertEquals(20, HomeTest.rows(clock.xlistView));
		footer(clock.xlistView).performClick();
		assertEquals(text(R.string.xlistview_header_hint_loading), footer(clock.xlistView).getText().toString());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(text(R.string.xlistview_footer_hint_normal), footer(clock.xlistView).getText().toString());
	}

	@Test
	public void couponLoadMoreStops() {
		CouponActivity coupon = start(CouponActivity.class, null);
		assertEquals("优惠券", coupon.tvTitle.getText().toString());
		footer(coupon.xlistView).performClick();
		// Coupon's load-more is over as soon as the click returns, with no time advanced.
		assertEquals(text(R.string.xlistview_footer_hint_normal), footer(coupon.xlistView).getText().toString());
	}

	@Test
	public void scoreOpensEarnPoints() {
		ScoreActivity score = start(ScoreActivity.class, null);
		assertEquals("我的积分", score.tvTitle.getText().toString());
		score.getScore.performClick();
		Intent next = shadowOf(score).getNextStartedActivity();
		assertEquals(ScoreToGetActivity.class.getName(), next.getComponent().getClassName());
		// The recorded intent is reused to start the earn-points screen, so that screen is built
		// from what the score screen sent.
		assertEquals("赚积分", start(ScoreToGetActivity.class, next).tvTitle.getText().toString());
	}

	@Test
	public void drawingsNeedsTheSentCode() throws Exception {
		signedInMain();
		final DrawingsActivity drawings = start(DrawingsActivity.class, null);
		// Waits for the bound-account toast. Confirm stays disabled until amount, account and code
		// are all non-empty, and one character of code is enough to enable it.
		waitFor(() -> "已绑定1个提现账户".equals(toast()));
		assertFalse(drawings.btnConfirm.isEnabled());
		drawings.etAmount.setText("100");
		drawings.etDrawingsAccount.setText("6222021001112223334");
		drawings.etSecurityCode.setText("x");
		assertTrue(drawings.btnConfirm.isEnabled());

		drawings.tvSendSecurityCode.performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		// An extra idle lets the countdown update the send label before it is read.
		idle();
		assertTrue(drawings.tvSendSecurityCode.getText().toString().endsWith("秒"));

		// The placeholder "x" is sent and refused by the server; the stored code is then typed and
		// accepted.
		drawings.btnConfirm.performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		drawings.etSecurityCode.setText(server.store.getAsJsonObject("verify_codes").get(SIGNED_IN_MOBILE).getAsString());
		drawings.btnConfirm.performClick();
		waitFor(() -> "提现申请已提交".equals(toast()));
		// The typed amount "100" is stored by the server as "100.00".
		assertEquals("100.00", server.store.getAsJsonArray("cashpoints").get(0).getAsJsonObject().get("amount").getAsString());
	}

	@Test
	public void signatureClosesWithoutLocationService() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, setup shows the open-location toast and finishes the screen.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		SignatureActivity sign = start(SignatureActivity.class, null);
		assertEquals(text(R.string.signature_hint_open_gps), toast());
		assertTrue(sign.isFinishing());
	}

	@Test
	public void signatureLocatesAndChecksTheSignature() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		final SignatureActivity sign = start(SignatureActivity.class, null);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// The simulated fix reaches the screen through the looper, so lat is polled. Both private
		// fields are compared exactly, since the values are stored as given.
		waitFor(() -> ReflectionHelpers.<Double>getField(sign, "lat") == 31.23);
		assertEquals(121.47, ReflectionHelpers.<Double>getField(sign, "lon"), 0);

		// The pad is empty here, so the plain signature hint shows.
		sign.mRightButton.performClick();
		assertEquals(text(R.string.signature_hint), toast());
		// A stroke of length 100 is refused with the fail hint, while one of 450 passes. The
		// unchanged toast count shows the third confirm raised no toast at all. Clearing the pad
		// brings the plain hint back.
		stroke(sign.mDrawGestureView, 100);
		idle();
		sign.mRightButton.performClick();
		assertEquals(text(R.string.signature_hint_fail), toast());
		stroke(sign.mDrawGestureView, 450);
		idle();
		int toasts = ShadowToast.shownToastCount();
		sign.mRightButton.performClick();
		assertEquals(toasts, ShadowToast.shownToastCount());

		idle();
		sign.findViewById(R.id.btn_clear).performClick();
		idle();
		sign.mRightButton.performClick();
		assertEquals(text(R.string.signature_hint), toast());
	}

	@Test
	public void signatureStopsLocatingWhenClosed() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ActivityController<SignatureActivity> sign = Robolectric.buildActivity(SignatureActivity.class, new Intent(app, SignatureActivity.class)).setup();
		// Setup registers a location listener, and pause, stop and destroy must remove it.
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		sign.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	/** One stroke across the pad, then down, of the given length. */
	private static void stroke(View pad, int length) {
		// For length 100, i runs 10 to 50. Five moves go right to x = 60 (t+10 to t+50), then five
		// go down to y = 70 (t+60 to t+100), and the lift comes at t+110. That is 50 + 50 = 100 px
		// drawn, with time always increasing.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		for (int i = 10; i <= length / 2; i += 10) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + i, 20, 0));
		}
		for (int i = 10; i <= length / 2; i += 10) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + length / 2 + i, MotionEvent.ACTION_MOVE, 10 + length / 2, 20 + i, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + length + 10, MotionEvent.ACTION_UP, 10 + length / 2, 20 + length / 2, 0));
	}

	@Test
	public void webPageWithoutTitleBarFillsInThePhoneAndClosesFromTheScript() throws Exception {
		signedInMain();
		Intent intent = new Intent(app, WebDetailsNoTitleBarActivity.class);
		// The page URL carries a run of x's as its mobile value; the screen loads it with the
		// signed-in number in its place.
		intent.putExtra("url", server.baseUrl() + "/page?mobile=xxxxxxxxxxx");
		WebDetailsNoTitleBarActivity page = start(WebDetailsNoTitleBarActivity.class, intent);
		assertEquals(server.baseUrl() + "/page?mobile=" + SIGNED_IN_MOBILE, shadowOf(page.mWebView).getLastLoadedUrl());
		Object js = shadowOf(page.mWebView).getJavascriptInterface("jstonative");
		// The script bridge registered as "jstonative" is called by reflection, as page script
		// would, and its closeThisPage must finish the screen.
		js.getClass().getMethod("closeThisPage").invoke(js);
		assertTrue(page.isFinishing());
	}

	@Test
	public void cordovaShareAddsTheShareCodeToTheLink() throws Exception {
		signedInMain();
		String url = server.baseUrl() + "/invite?code=";
		Intent intent = new Intent(app, CordovaWebShareActivity.class);
		intent.putExtra("title", "邀请开通");
		intent.putExtra("url", url);
		intent.putExtra("isShowShare", true);
		intent.putExtra("isRequetShareCode", true);
		CordovaWebShareActivity share = start(CordovaWebShareActivity.class, intent);
		assertEquals("邀请开通", share.mTitleTextView.getText().toString());
		assertEquals(View.GONE, share.btnFavorites.getVisibility());
		// The link loads with its code= value still empty; the share code is only added to the
		// shared text.
		assertEquals(url, shadowOf(share.cordovaWeb).getLastLoadedUrl());

		share.mBtnShare.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_sms).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String code = server.user(SIGNED_IN_MOBILE).get("shareToken").getAsString();
		// The SMS body is the app's name, then the link, then the user's shareToken from the
		// server store.
		assertEquals("递推宝" + url + code, sms.getStringExtra("sms_body"));
	}
}
