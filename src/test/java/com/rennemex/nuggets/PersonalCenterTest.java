/*
 * Tests the personal centre tab of the main screen, and the screens it opens, under Robolectric,
 * starting from signedInMain of the base class. Paged lists are driven through HomeTest's helpers:
 * a tap on footer(list) asks for the next page, rows counts the loaded rows, next yields the
 * intent an activity started for an expected class, and start builds the activity from that
 * intent. The data come from the shared test server, so a test that writes to it puts the value
 * back, and the test that points URLConstants.APP_URL at a missing path restores it before its
 * last checks. settle waits until a list's load-more footer is back to its normal hint, whether
 * the request was answered or failed.
 */
package com.rennemex.nuggets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennemex.nuggets.activity.AboutActivity;
import com.rennemex.nuggets.activity.AccountSettingsActivity;
import com.rennemex.nuggets.activity.ClientDetailsActivity;
import com.rennemex.nuggets.activity.ClientManagementActivity;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.activity.EarningsActivity;
import com.rennemex.nuggets.activity.FavoritesActivity;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.SettingsActivity;
import com.rennemex.nuggets.activity.WebDetailsActivity;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.ACache;
import com.rennemex.nuggets.widgets.SelectCityDialog;
import com.rennemex.nuggets.widgets.SelectHeadDialog;
import com.rennemex.nuggets.widgets.wheel.WheelView;
import com.rennemex.nuggets.widgets.listview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.rennemex.nuggets.HomeTest.footer;
import static com.rennemex.nuggets.HomeTest.next;
import static com.rennemex.nuggets.HomeTest.rows;
import static com.rennemex.nuggets.HomeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (Main's third tab) and the screens it opens, from the signed-in start. */
public class PersonalCenterTest extends AppTestBase {

	@Test
	public void personalCentreShowsTheUserAndOpensItsEntries() throws Exception {
		MainActivity main = personalCentre();
		// These values come from the server's data for this user.
		assertEquals("13800138000", text(main, R.id.tv_my_phone));
		assertEquals("1288.50", text(main, R.id.tv_total_earnings));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_certification).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_guarantee).getVisibility());

		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.myGridView);
		// There are five grid entries, in the order of targets below; each click must start
		// exactly the class at its index.
		assertEquals(5, grid.getAdapter().getCount());
		Class<?>[] targets = {ClientManagementActivity.class, WebDetailsActivity.class, FavoritesActivity.class,
				SettingsActivity.class, AboutActivity.class};
		for (int i = 0; i < 5; i++) {
			// A null view is accepted; the position and the id are both i.
			grid.performItemClick(null, i, i);
			Intent opened = next(main, (Class<? extends Activity>) targets[i]);
			// Entry 1 is the web page; its title and a URL on the test server are passed as
			// extras.
			if (i == 1) {
				assertEquals("软件下载", opened.getStringExtra("title"));
				assertTrue(opened.getStringExtra("url").startsWith(server.baseUrl() + "/"));
			}
		}

		// Back from another screen with no portrait cached: the current image stays.
		ImageView portrait = (ImageView) main.findViewById(R.id.my_portrait);
		// Compared by identity: with no portrait cached for the phone number, resuming must not
		// replace the drawable object.
		Object before = portrait.getDrawable();
		pauseAndResume(main);
		assertSame(before, portrait.getDrawable());
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xFF336699);
		// Cached under the phone number, so the next resume shows this 8 by 8 bitmap; pixel (4, 4)
		// lies in its middle.
		ACache.get(main).put("13800138000", face);
		pauseAndResume(main);
		assertEquals(0xFF336699, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(4, 4));
	}

	@Test
	public void accountSettingsUploadsThePortraitAndSavesTheArea() throws Exception {
		MainActivity main = personalCentre();
		click(main.findViewById(R.id.ll_user_info));
		AccountSettingsActivity settings = start(AccountSettingsActivity.class, next(main, AccountSettingsActivity.class));
		// The name arrives through a request, so it is awaited before the sex field is checked.
		waitFor(() -> "张三".equals(text(settings, R.id.tv_name)));
		assertEquals("男", text(settings, R.id.tv_sex));
		View submit = settings.findViewById(R.id.btn_submit);

		// Spaces around the same address are no change.
		((EditText) settings.findViewById(R.id.et_address)).setText(" 东长安街1号 ");
		// The saved addressDetail checked below still keeps these spaces.
		assertEquals(View.GONE, submit.getVisibility());

		click(settings.findViewById(R.id.rl_area));
		Dialog city = ShadowDialog.getLatestDialog();
		assertTrue(city instanceof SelectCityDialog);
		((WheelView) city.findViewById(R.id.wv_province)).setCurrentItem(4);
		((WheelView) city.findViewById(R.id.wv_city)).setCurrentItem(1);
		((WheelView) city.findViewById(R.id.wv_area)).setCurrentItem(2);
		city.findViewById(R.id.tv_sure).performClick();
		assertEquals("广东省深圳市南山区", text(settings, R.id.tv_area));
		assertEquals(View.VISIBLE, submit.getVisibility());
		click(settings.findViewById(R.id.rl_area));
		// Reopening builds a new dialog rather than showing the first one again; it is cancelled
		// to leave the screen unchanged.
		assertNotSame(city, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

		ShadowActivity shadow = shadowOf(settings);
		click(settings.findViewById(R.id.rl_portrait));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		// The camera option starts an activity for result whose EXTRA_OUTPUT is a content URI.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", photo.getScheme());
		// An OK camera result with null data leads to the next activity for result, which carries
		// the photo URI as its data.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(photo, shadow.getNextStartedActivityForResult().intent.getData());
		click(settings.findViewById(R.id.rl_portrait));
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectHeadDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The album result gives a media content URI; the request that follows, with code 15, is
		// the crop.
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(15, crop.requestCode);
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xFFCC3300);
		// Counted before the crop result, because the upload follows that result.
		int uploads = server.store.getAsJsonObject("uploads").size();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
		ImageView preview = (ImageView) settings.findViewById(R.id.acc_my_head);
		// The preview must show the very bitmap object from the crop's data extra, and the server
		// must hold one more upload.
		waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) preview.getDrawable()).getBitmap() == face);
		assertEquals(uploads + 1, server.store.getAsJsonObject("uploads").size());

		click(submit);
		// Polls until submitting has finished the screen.
		waitFor(settings::isFinishing);
		assertEquals("广东省深圳市南山区", server.user("13800138000").get("address").getAsString());
		// Stored as typed, including the spaces that did not count as a change.
		assertEquals(" 东长安街1号 ", server.user("13800138000").get("addressDetail").getAsString());
		String photoUrl = server.user("13800138000").get("photoUrl").getAsString();
		assertTrue(photoUrl.startsWith(server.baseUrl() + "/upload/"));
		// The uploaded portrait must be served at that URL, starting with the three bytes given.
		try (InputStream in = new URL(photoUrl).openStream()) {
			byte[] served = new byte[3];
			assertEquals(3, in.read(served));
			assertTrue(Arrays.equals(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, served));
		}
		// Main reads the new portrait when it resumes; its centre pixel must have the crop's
		// colour.
		pauseAndResume(main);
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.my_portrait)).getDrawable()).getBitmap();
		assertEquals(0xFFCC3300, shown.getPixel(20, 20));
		// The other tests share this server: give the user back the portrait of the data file.
		server.user("13800138000").addProperty("photoUrl", "");
	}

	@Test
	public void customersFilterSearchPageAndOpen() throws Exception {
		ClientManagementActivity customers = customers();
		XListView list = (XListView) customers.findViewById(R.id.xlist_view);
		// customers() has already loaded the first 10 rows; one footer tap loads the rest, 13
		// rows.
		footer(list).performClick();
		waitFor(() -> rows(list) == 13);

		click(customers.findViewById(R.id.mRightButton));
		// The popup is a private field of the activity, read by reflection.
		View popup = ((android.widget.PopupWindow) fieldObject(customers, "mSelectClientPopupWindow")).getContentView();
		popup.findViewById(R.id.tv_client_guarantee).performClick();
		assertEquals("已担保客户", text(customers, R.id.mTitleTextView));
		// The list reloads with the chosen type only: 5 rows.
		waitFor(() -> rows(list) == 5);

		EditText search = (EditText) customers.findViewById(R.id.ed_search);
		search.setText("陈");
		click(customers.findViewById(R.id.client_management_search_btn));
		// One character narrows the 5 rows to 1.
		waitFor(() -> rows(list) == 1);
		// A key word of spaces only is trimmed to none: every customer of the type again.
		search.setText("   ");
		click(customers.findViewById(R.id.client_management_search_btn));
		waitFor(() -> rows(list) == 5);

		list.performItemClick(null, 2, 0);
		// The customer id of the row at position 2 is passed as the customer_id extra.
		assertEquals("1004", next(customers, ClientDetailsActivity.class).getStringExtra("customer_id"));

		// Pick mode, as the H5 bridge opens it: a tap answers the caller.
		ClientManagementActivity pick = start(ClientManagementActivity.class,
				new Intent(customers, ClientManagementActivity.class).putExtra("Action", "getMobileNo"));
		XListView pickList = (XListView) pick.findViewById(R.id.xlist_view);
		// Pick mode loads its own first page of 10 rows.
		waitFor(() -> rows(pickList) == 10);
		pickList.performItemClick(null, 1, 0);
		// In pick mode a tap finishes the activity with RESULT_OK and the row's mobile number
		// instead of opening the details.
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("13912345678", shadowOf(pick).getResultIntent().getStringExtra("mobileNo"));
	}

	@Test
	public void customerDetailDialsAValidMobileAndOpensItsModules() throws Exception {
		ClientManagementActivity customers = customers();
		ClientDetailsActivity detail = customerDetail(customers, 1);
		// The detail arrives through a request, so the name is awaited.
		waitFor(() -> "李明".equals(text(detail, R.id.et_name)));
		assertEquals("已开立", text(detail, R.id.tv_real_name_account_status));
		assertEquals("已担保", text(detail, R.id.tv_replace_you_guaranteet_status));
		assertEquals("去代办", text(detail, R.id.tv_one_key_proxy_status));
		// Earlier starts are discarded so that the next getNextStartedActivity returns the call
		// intent.
		drainStarted(detail);
		click(detail.findViewById(R.id.ly_call_phone));
		// The call is placed only after the dialog's positive button is pressed.
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		// Each status row opens the web screen at the module with the same index: the URL must end
		// in the module name plus /index.html.
		String[] rowsAndModules = {"OpenFor", "protect", "agent"};
		int[] rowIds = {R.id.lay_real_name_account_status, R.id.lay_replace_you_guaranteet_status, R.id.lay_one_key_proxy_status};
		for (int i = 0; i < 3; i++) {
			click(detail.findViewById(rowIds[i]));
			assertTrue(next(detail, CordovaWebActivity.class).getStringExtra("url").endsWith(rowsAndModules[i] + "/index.html"));
		}

		// A customer whose phone is a landline: no call, the app says the number is wrong.
		ClientDetailsActivity landline = customerDetail(customers, 5);
		waitFor(() -> "0755-83338888".equals(text(landline, R.id.et_phone)));
		drainStarted(landline);
		click(landline.findViewById(R.id.ly_call_phone));
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		// A landline number fails the check: a toast is shown and no activity is started.
		assertEquals("拨打的手机号码有误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(landline).getNextStartedActivity());
	}

	@Test
	public void favoritesPageToTheEndAndOpenTheArticle() throws Exception {
		MainActivity main = personalCentre();
		((AdapterView<?>) main.findViewById(R.id.myGridView)).performItemClick(null, 2, 2);
		FavoritesActivity favorites = start(FavoritesActivity.class, next(main, FavoritesActivity.class));
		XListView list = (XListView) favorites.findViewById(R.id.xlist_view);
		// Goes from 10 rows to 12: the second page holds two.
		waitFor(() -> rows(list) == 10);
		footer(list).performClick();
		waitFor(() -> rows(list) == 12);
		// Waits until the footer shows its normal hint, so the next tap makes a fresh request.
		settle(list);
		// Asking for more past the last page adds nothing.
		footer(list).performClick();
		settle(list);
		assertEquals(12, rows(list));

		// Position 12 with 12 rows loaded; the article's title and content URL are passed as
		// extras.
		list.performItemClick(null, 12, 0);
		Intent article = next(favorites, WebDetailsActivity.class);
		assertEquals("软件升级说明", article.getStringExtra("title"));
		assertTrue(article.getStringExtra("url").startsWith(server.baseUrl() + "/api-service/article/article_content"));
	}

	@Test
	public void earningsShowTheTotalsPageTheListAndAnswerTheButtons() throws Exception {
		MainActivity main = personalCentre();
		click(main.findViewById(R.id.ll_my_earnings));
		EarningsActivity earnings = start(EarningsActivity.class, next(main, EarningsActivity.class));
		// The totals are already shown when the screen is built; only the list is awaited.
		assertEquals("1288.50", text(earnings, R.id.tv_total_earnings));
		assertEquals("上周收益：86.20", text(earnings, R.id.tv_last_week_earnings));
		XListView list = (XListView) earnings.findViewById(R.id.xlist_view);
		waitFor(() -> rows(list) == 10);
		footer(list).performClick();
		waitFor(() -> rows(list) == 13);
		settle(list);
		// Asking for more past the last page adds nothing.
		footer(list).performClick();
		settle(list);
		assertEquals(13, rows(list));

		// Withdrawing and the bill are not open in this version.
		int toasts = ShadowToast.shownToastCount();
		click(earnings.findViewById(R.id.btn_drawings));
		click(earnings.findViewById(R.id.mRightButton));
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadMoreStopsItsIndicatorAndThePageIsAskedForAgain() throws Exception {
		MainActivity main = personalCentre();
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.myGridView);
		grid.performItemClick(null, 0, 0);
		ClientManagementActivity customers = start(ClientManagementActivity.class, next(main, ClientManagementActivity.class));
		grid.performItemClick(null, 2, 2);
		FavoritesActivity favorites = start(FavoritesActivity.class, next(main, FavoritesActivity.class));
		click(main.findViewById(R.id.ll_my_earnings));
		EarningsActivity earnings = start(EarningsActivity.class, next(main, EarningsActivity.class));
		XListView[] lists = {(XListView) customers.findViewById(R.id.xlist_view),
				(XListView) favorites.findViewById(R.id.xlist_view), (XListView) earnings.findViewById(R.id.xlist_view)};
		// The full row counts once every page has loaded, in the order of lists.
		int[] all = {13, 12, 13};
		for (XListView list : lists) {
			waitFor(() -> rows(list) == 10);
		}
		// Every call fails (the server has no such path), then the server answers again.
		URLConstants.APP_URL = server.appUrl() + "/gone";
		for (XListView list : lists) {
			footer(list).performClick();
			settle(list);
		}
		// Restored before the retries; each list must then reach its full count, so the failed
		// page was not counted as loaded.
		URLConstants.APP_URL = server.appUrl();
		for (int i = 0; i < lists.length; i++) {
			XListView list = lists[i];
			footer(list).performClick();
			// Copied to a local variable because the lambda can only capture effectively final
			// variables, and i changes.
			int expected = all[i];
			waitFor(() -> rows(list) == expected);
		}
	}

	// ---- helpers

	/** Signed in, on Main's third tab, with the user's data loaded. */
	private MainActivity personalCentre() throws Exception {
		MainActivity main = signedInMain();
		main.findViewById(R.id.main_rb_personal_center).performClick();
		// The null check covers the tab's views not existing yet when polling begins.
		waitFor(() -> main.findViewById(R.id.tv_my_username) != null && "张三".equals(text(main, R.id.tv_my_username)));
		return main;
	}

	/** The customers screen opened from the personal centre, its first page loaded. */
	private ClientManagementActivity customers() throws Exception {
		MainActivity main = personalCentre();
		((AdapterView<?>) main.findViewById(R.id.myGridView)).performItemClick(null, 0, 0);
		ClientManagementActivity customers = start(ClientManagementActivity.class, next(main, ClientManagementActivity.class));
		// 10 rows is the first page.
		waitFor(() -> rows((XListView) customers.findViewById(R.id.xlist_view)) == 10);
		return customers;
	}

	/** The detail of the customer at this row of the list. */
	private static ClientDetailsActivity customerDetail(ClientManagementActivity customers, int row) {
		((XListView) customers.findViewById(R.id.xlist_view)).performItemClick(null, row, 0);
		// next checks that the tap started ClientDetailsActivity, and start builds the activity
		// from that intent.
		return start(ClientDetailsActivity.class, next(customers, ClientDetailsActivity.class));
	}

	/** Waits for the list's answer and its delayed stop of the load-more footer. */
	private static void settle(XListView list) throws Exception {
		// The footer's normal hint signals that loading has stopped, whether the request was
		// answered or failed.
		String normal = list.getResources().getString(R.string.xlistview_footer_hint_normal);
		waitFor(() -> {
			// Each poll advances the main looper by 100 ms, so the footer's delayed stop can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return normal.equals(((TextView) footer(list)).getText().toString());
		});
	}

	/** A tap on a view whose listener drops a second tap until the main looper has run. */
	private static void click(View view) {
		// idle() runs the main looper so the listener accepts the next tap.
		view.performClick();
		idle();
	}

	/** Forgets the activities started so far (the list is the whole app's). */
	private static void drainStarted(Activity activity) {
		// The loop body is empty: each call removes one intent, until the queue is empty.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Leaves the activity and comes back, as after another screen closes. */
	private static void pauseAndResume(Activity activity) {
		// Runs onPause and then onResume through the instrumentation without starting another
		// screen; idle() then lets posted work finish.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		idle();
	}
}
