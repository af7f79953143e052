/*
 * Drives the About screen opened from a signed-in main screen: it checks the version label, then
 * taps each row in turn and checks where it leads. The rows lead to an up-to-date toast, a call
 * dialog, the pay SDK test screen and the feedback screen. Each check takes the next started
 * intent from the About screen's shadow, so every tap must be followed by its own check in this
 * order.
 */
package com.rennemex.nuggets.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.rennemex.nuggets.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends StartTestBase {

	@Test
	public void aboutShowsTheVersionChecksForUpdatesCallsServiceAndOpensThePaySdkTest() throws Exception {
		MainActivity main = signedInMain();
		main.openActivity(AboutActivity.class);
		AboutActivity about = opened(main, AboutActivity.class);
		assertEquals("递推宝 1.0.0", text(about, R.id.versioninfo));

		tap(about, R.id.about_version_lay);
		waitFor(() -> "当前已是最新版本".equals(toast()));

		tap(about, R.id.about_phone_lay);
		assertEquals("拨打", shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the main looper so the dialog button's click has started its intent before the
		// shadow is asked for it.
		idle();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());

		tap(about, R.id.about_pay_sdk_btn);
		assertEquals(TestPaysdkActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		tap(about, R.id.about_feedback_lay);
		assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
