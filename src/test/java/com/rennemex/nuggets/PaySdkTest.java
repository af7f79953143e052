/*
 * Drives card payments end to end under Robolectric: the About screen opens the SDK test screen,
 * and a payment goes through the order detail, the reader list, the card swipe, optional PIN entry
 * on the phone and the signature pad, ending at the sales slip. Each test starts from the reset in
 * readerAndPayServer: the pay URL points at the base class's test server, the swipe properties are
 * cleared, and the SDK's static task and activity stack are emptied. Screens are advanced with
 * next(), which turns the app's queued start intents into real activities, and run(), which
 * advances the main looper in slices of at most 50 ms. Other tests each check a single piece: the
 * server's signature checks, the reader field parser, the PIN pad, the signature pad, receiver
 * registration and the HTTP client.
 */
package com.rennemex.nuggets;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.impay.device.IccTlvParser;
import com.cylalix.impay.device.ParsedField;
import com.pelteria.paysdk.http.AbstractRespHandler;
import com.pelteria.paysdk.http.AsyncReq;
import com.pelteria.library.ext.CardInfo;
import com.rennemex.nuggets.activity.AboutActivity;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.activity.TestPaysdkActivity;
import com.rennemex.nuggets.widgets.SelectHeadDialog;
import com.rennemex.paysdk.act.PayHSignActivity;
import com.rennemex.paysdk.act.PayPwdActivity;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.request.PaySdkRequest;
import com.rennemex.paysdk.task.PaySdkTask;
import com.rennemex.paysdk.utils.PaySdkUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The card payment from the SDK test screen (opened from About) to the result it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaySdkTest extends AppTestBase {
	/**
	 * The Robolectric application, fetched again before each test; its shadow holds the queue of
	 * started intents and the granted permissions that the tests use throughout.
	 */
	private Application app;

	@Before
	public void readerAndPayServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Set before any screen is built, so anything that reads it at start-up sees the test
		// server; the value ends in a slash.
		System.setProperty("nuggets.pay.url", server.baseUrl() + "/");
		// System properties live for the whole JVM, so swipe values set by one test would
		// otherwise carry into the next.
		System.clearProperty("swiper.card");
		System.clearProperty("swiper.card.ic");
		// the SDK keeps the first context it is given: give each test's application a fresh one
		setStaticField(PaySdkTask.class, "mSdkTask", null);
		// The stack field of the singleton from getInstance() is nulled through reflection, so it
		// no longer holds activities built in an earlier test.
		Field stack = PaySdkUtils.class.getDeclaredField("mActStack");
		stack.setAccessible(true);
		stack.set(PaySdkUtils.getInstance(), null);
		// Granted before any screen exists, so permission checks made on the reader screens pass
		// without a prompt.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
		// The Bluetooth branch of payAndSign builds a remote device from this adapter and
		// broadcasts ACTION_FOUND, so the adapter is switched on first.
		BluetoothAdapter.getDefaultAdapter().enable();
	}

	@Test
	public void paysWithBluetoothReaderWithPinPad() throws Exception {
		// Set before the payment starts; the slip is then expected to show the bank name asserted
		// below.
		System.setProperty("swiper.card.ic", "true");
		payAndSign("KPOS-2001", false);
		Activity slip = slip();
		assertEquals("工商银行", text(slip, "tv_card_bank"));
		finish(slip, "支付成功");
	}

	@Test
	public void paysWithBluetoothReaderWithoutPinPad() throws Exception {
		// This is the only Bluetooth path with the PIN typed on the phone: six digits are entered
		// on the number pad before signing.
		payAndSign("BPOS-3001", true);
		finish(slip(), "支付成功");
	}

	@Test
	public void paysWithAudioReaderAfterATimeout() throws Exception {
		// An empty card value makes payAndSign wait for the re-swipe button, clear the property
		// and then swipe again.
		System.setProperty("swiper.card", "");
		payAndSign(null, true);
		finish(slip(), "支付成功");
	}

	@Test
	public void refusedCardEndsInFailure() throws Exception {
		// With this card no slip follows signing; the test only waits for the failure toast.
		System.setProperty("swiper.card", "6217001234567890005=2812");
		payAndSign("KPOS-2001", false);
		waitFor(() -> "交易失败，该卡已冻结".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void otherButtonsOfTheTestScreenDoWhatTheirCodeSays() throws Exception {
		// testScreen() has already consumed the About-to-test-screen intent through next(), so the
		// assertNull below sees only intents started by these four clicks.
		View root = testScreen().getWindow().getDecorView();
		// find() matches each label exactly, and click() fails on a missing view, so all four
		// buttons must exist even though none of them starts a screen.
		for (String empty : new String[] {"登录", "代理商", "开通", "网页"}) {
			click(find(root, empty));
		}
		assertNull(shadowOf(app).getNextStartedActivity());
		click(find(root, "机具商城"));
		// The dialog must be both the latest one shown and still showing after the click.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectHeadDialog && ShadowDialog.getLatestDialog().isShowing());
		click(find(root, "保障"));
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(CordovaWebActivity.class.getName(), web.getComponent().getClassName());
		// The web screen receives a fixed local file URL rather than one on the test server.
		assertEquals("file:////storage/emulated/0/.rennemex2/web/www/protect/index.html", web.getStringExtra("url"));
	}

	@Test
	public void payServerChecksTheSignatureFields() throws Exception {
		OrderInfo order = order();
		// The order and payload are the same for both uploads and only the secret differs: the
		// first is accepted with 0000 and the changed secret gets 1002, so the server recomputes
		// the signature from the secret.
		assertEquals("0000", code(post("rc-server/mateApi/handSign/V1/upload",
				new PaySdkRequest().getUploadHandSignString(order, "FFD8FFD9"))));
		order.setSecret("OTHER_SECRET");
		assertEquals("1002", code(post("rc-server/mateApi/handSign/V1/upload",
				new PaySdkRequest().getUploadHandSignString(order, "FFD8FFD9"))));
		// the pay signature covers the body
		CardInfo card = new CardInfo();
		card.setCardInfo("BT|6222021234567890123|2912|");
		card.setPassword("0612345FFFFFFFFF");
		// The pay request is parsed back into JSON so that one body field can be changed after
		// signing; a changed amount must also get 1002.
		JSONObject pay = new JSONObject(new PaySdkRequest().getPayRequestString(app, order(), card,
				"handSign/YOUR_DEBUG_MERCHANT_ID/" + order.getOrderID() + ".jpg"));
		pay.getJSONObject("body").put("amount", "100");
		assertEquals("1002", code(post("rc-server/api/pay/V1/doPay", pay.toString())));
	}

	@Test
	public void readerFieldsParseInOrderSkippingOtherTagsAndPadding() {
		// 4 + 3 + 3 + 128 + 2 + 3 = 143 bytes, all zero except the head copied at the start and
		// one byte at index 10 + 128 = 138. The parser, built with the byte list {1, 2, 3}, must
		// return exactly three fields in order, with values of 2, 128 and 0 bytes.
		byte[] data = new byte[4 + 3 + 3 + 128 + 2 + 3];
		byte[] head = {1, 2, 0x12, 0x34, 0x7F, 1, 9, 2, (byte) 0x81, (byte) 0x80};
		System.arraycopy(head, 0, data, 0, head.length);
		data[head.length + 128] = 3;
		ParsedField[] fields = new IccTlvParser(new byte[] {1, 2, 3}).parse(data);
		assertEquals(3, fields.length);
		assertArrayEquals(new byte[] {0x12, 0x34}, fields[0].getValue());
		assertEquals(128, fields[1].getValue().length);
		assertEquals(0, fields[2].getValue().length);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void pinBoxesFitATallScreenAndSixDigitsOpenSigningOnce() throws Exception {
		Activity pwd = sdkScreen(PayPwdActivity.class);
		ViewGroup boxes = view(pwd, "pwd_container");
		// Under the 360 by 800 dp qualifier, the last PIN box's right edge must lie within the
		// container, so no box is cut off.
		assertTrue(boxes.getChildAt(boxes.getChildCount() - 1).getRight() <= boxes.getWidth());
		// There are eight taps: the sixth digit opens signing, and the two taps after it must not
		// open it again, which the second, null intent below checks.
		for (String key : new String[] {"1", "2", "3", "4", "5", "6", "6", "7"}) {
			click(find(view(pwd, "number_container"), key));
		}
		assertEquals(PayHSignActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void turnedSignaturePadAsksForANewSignature() throws Exception {
		Activity sign = sdkScreen(PayHSignActivity.class);
		// After a stroke is drawn, tapping right_btn makes btn_ok answer with a toast asking for a
		// new signature.
		sign((GestureOverlayView) view(sign, "gesture"));
		click(view(sign, "right_btn"));
		click(view(sign, "btn_ok"));
		assertEquals("请重新签名！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioReaderConnectKeepsTheReceiverRegisteredOnce() throws Exception {
		click(find(testScreen().getWindow().getDecorView(), "刷卡支付"));
		click(view(next(), "btn_paydetail_ok_pay"));
		Activity swipe = next();
		// This is the same delay payAndSign waits before the reader broadcast.
		run(1200);
		// The broadcast is sticky, so a receiver registered after this call still gets the plug-in
		// state of 1.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		run(200);
		ListView list = view(swipe, "listv_devices");
		list.performItemClick(list.getChildAt(0), 0, 0);
		next();
		// The activity's own receiver is read by reflection and compared by identity; after
		// connecting it must be registered exactly once.
		Object receiver = fieldObject(swipe, "receiver");
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).stream().filter(r -> r == receiver).count());
	}

	@Test
	public void payRequestsAnswerAfterErrorStatusesAndFromAWorkerThread() throws Exception {
		// Called only for its side effect: the SDK task gets this test's application before
		// AsyncReq is used.
		PaySdkTask.getInstance(app);
		// Synchronized because the worker thread's request may deliver its answer on another
		// thread.
		List<String> answers = Collections.synchronizedList(new ArrayList<>());
		AbstractRespHandler handler = new AbstractRespHandler() {
			@Override
			protected void onSuccess(String content) {
				answers.add(content);
			}

			@Override
			protected void onFailure(Throwable e, String error) {
				answers.add(error);
			}
		};
		// Three requests in a row go to a path the server does not serve, then a fourth comes from
		// a separate thread, which is joined before waiting.
		for (int i = 0; i < 3; i++) {
			AsyncReq.getInstance().get(server.baseUrl() + "/rc-server/none", handler);
		}
		Thread worker = new Thread(() -> AsyncReq.getInstance().get(server.baseUrl() + "/rc-server/none", handler));
		worker.start();
		worker.join();
		// Polls until all four callbacks, success or failure, have arrived.
		waitFor(() -> answers.size() == 4);
		// a status other than 200 answers with an empty text; a connection it kept would time the later ones out
		assertEquals(Collections.nCopies(4, ""), answers);
	}

	/** Pay from the test screen with the reader named (null: the audio reader). */
	private void payAndSign(String btReader, boolean pinOnPhone) throws Exception {
		// The screens come in this order: test screen, order detail showing 0.01, swipe screen
		// with the reader list, the PIN pad when pinOnPhone is set, then the signature pad, whose
		// btn_ok ends the method.
		click(find(testScreen().getWindow().getDecorView(), "刷卡支付"));
		Activity detail = next();
		assertEquals("0.01元", text(detail, "tv_paydetail_order_money"));
		click(view(detail, "btn_paydetail_ok_pay"));
		Activity swipe = next();
		// 1200 ms of main-looper time passes before the reader appears; run() advances it in 50 ms
		// slices.
		run(1200);
		if (btReader == null) {
			app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		} else {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
			((ShadowBluetoothDevice) Shadow.extract(device)).setName(btReader);
			// A plain broadcast reaches only receivers that are already registered, hence the
			// run(1200) above.
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		}
		// 200 ms of looper time lets the list add the found reader before its first row is tapped.
		run(200);
		ListView list = view(swipe, "listv_devices");
		assertTrue(list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		if ("".equals(System.getProperty("swiper.card"))) {
			// no card within the reader's time: the prompt offers a new swipe
			View again = view(swipe, "btn_reSwipeCard");
			// The limit of 10 s is wall-clock time, while each pass advances the looper by 50 ms,
			// so the reader's own delay runs on looper time.
			long end = System.currentTimeMillis() + 10000;
			while (again.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
				run(50);
			}
			assertEquals(View.VISIBLE, again.getVisibility());
			// Cleared before the tap so the second swipe no longer gets the empty value.
			System.clearProperty("swiper.card");
			click(again);
		}
		Activity next = next();
		// When pinOnPhone is false, the screen after the swipe is already the signature pad.
		if (pinOnPhone) {
			for (String key : new String[] {"1", "2", "3", "4", "5", "6"}) {
				click(find(view(next, "number_container"), key));
			}
			next = next();
		}
		sign((GestureOverlayView) view(next, "gesture"));
		click(view(next, "btn_ok"));
	}

	/** The sales slip the server's answer fills. */
	private Activity slip() throws Exception {
		// The slip must show 0.01 and a masked card number ending in 0123.
		Activity slip = next();
		assertEquals("0.01", text(slip, "tv_amount"));
		assertTrue(text(slip, "tv_card_id").endsWith("******0123"));
		// the uploaded signature (the same bytes reach the slip) is drawn in dark ink
		byte[] jpeg = slip.getIntent().getByteArrayExtra("handSignBitmap");
		// A null decode would fail at getWidth() below.
		Bitmap sign = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int[] pixels = new int[sign.getWidth() * sign.getHeight()];
		sign.getPixels(pixels, 0, sign.getWidth(), 0, 0, sign.getWidth(), sign.getHeight());
		// A pixel counts as dark when both red and green are below 0x60 (96 of 255); one such
		// pixel is enough, so an all-white image fails.
		assertTrue(Arrays.stream(pixels).anyMatch(p -> Color.red(p) < 0x60 && Color.green(p) < 0x60));
		return slip;
	}

	/** About's button opens the SDK test screen. */
	private Activity testScreen() throws Exception {
		// setup() creates, starts and resumes About, so its button is live.
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(view(about, "about_pay_sdk_btn"));
		Activity test = next();
		assertTrue(test instanceof TestPaysdkActivity);
		return test;
	}

	/** 完成 on the slip: the result reaches the test screen. */
	private void finish(Activity slip, String shown) throws Exception {
		click(view(slip, "saleslipFinishTv"));
		// The result toast appears after the slip closes; waitFor polls for it.
		waitFor(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void sign(GestureOverlayView pad) {
		// All events share the down time t; the moves are 20 ms apart and the up comes at t + 500.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int i = 1; i <= 20; i++) {
			// x alternates between 20 and 120 while y rises 8 px per step, giving a zigzag: i = 1
			// gives (120, 28) and i = 20 gives (20, 180).
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, i % 2 == 0 ? 20 : 120, 20 + 8 * i, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 120, 180, 0));
		// 10 ms lets the overlay handle the finished gesture before any button is pressed.
		run(10);
	}

	/** The activity started next, created as Android would. */
	@SuppressWarnings("unchecked")
	private Activity next() throws Exception {
		// Waits up to 15 s of wall-clock time; between polls the looper runs 50 ms and the thread
		// sleeps 10 ms, so work on other threads can post its start.
		long end = System.currentTimeMillis() + 15000;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				fail("no activity started");
			}
			run(50);
			Thread.sleep(10);
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// The activity is built with the same intent, so it reads the extras that were started
		// with it.
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		run(50);
		return a;
	}

	/** Lets the main looper run for ms of clock time (delays, animations). */
	private static void run(long ms) {
		// Each slice is at most 50 ms: run(120) idles 50, 50, then 20.
		for (long done = 0; done < ms; done += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
		}
	}

	private static void click(View v) {
		// A missing view fails here as an assertion rather than as a NullPointerException.
		assertNotNull(v);
		v.performClick();
		// 20 ms of looper time lets work posted by the click handler run before the next step.
		run(20);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity a, String id) {
		// Resolves the id by resource name in the activity's package; the unchecked cast means a
		// wrong view type fails at the caller's assignment.
		return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	private static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static View find(View v, String text) {
		// Searches depth-first in child order and returns the first TextView, buttons included,
		// whose whole text equals the label, or null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static OrderInfo order() {
		OrderInfo o = new OrderInfo();
		o.setAppKey("YOUR_DEBUG_APP_KEY");
		o.setSecret("YOUR_DEBUG_SECRET");
		o.setMerchantID("YOUR_DEBUG_MERCHANT_ID");
		o.setOrgID("000000000000000");
		o.setAmount("1");
		o.setOrderID("20261217000000123456");
		return o;
	}

	/** A pay screen opened with the extras the screen before it gives. */
	private Activity sdkScreen(Class<? extends Activity> cls) {
		// Gives the SDK task this test's application before the screen is built.
		PaySdkTask.getInstance(app);
		CardInfo card = new CardInfo();
		card.setCardInfo("BT|6222021234567890123|2912|");
		// Passes the order from order() and a card built here as extras under orderInfo and
		// swipeDataInfo.
		Intent intent = new Intent(app, cls).putExtra("orderInfo", order()).putExtra("swipeDataInfo", card);
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		run(50);
		return a;
	}

	private static String post(String path, String json) throws Exception {
		// getInputStream throws on an HTTP error status, so the server must answer with success
		// and report its result in mate.code.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With \A as the delimiter, next() returns the whole stream as one token.
			return s.useDelimiter("\\A").next();
		}
	}

	private static String code(String answer) throws Exception {
		// For example, 0000 for an accepted upload and 1002 for a rejected signature, as the tests
		// above expect.
		return new JSONObject(answer).getJSONObject("mate").getString("code");
	}
}
