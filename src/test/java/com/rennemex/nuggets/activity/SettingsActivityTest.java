/*
 * From settings, checks three rows. The address row hands the web screen a file URL into the
 * installed H5 module, and change-password opens the reset screen. Logout clears the token and
 * starts main; delivering that intent to main leads to sign-in with the phone number still filled
 * in.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;

import com.rennemex.nuggets.R;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends StartTestBase {

	@Test
	public void settingsOpensTheAddressPageAndLogoutLeadsToSignInWithThePhoneKept() throws Exception {
		MainActivity main = signedInMain();
		main.openActivity(SettingsActivity.class);
		SettingsActivity settings = opened(main, SettingsActivity.class);
		assertEquals("设置", text(settings, R.id.mTitleTextView));

		tap(settings, R.id.rl_receipt_address);
		String url = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.startsWith("file:///") && url.endsWith("MachineStore/index.html#/address"));
		assertTrue(new File(url.substring("file://".length(), url.indexOf('#'))).isFile());

		tap(settings, R.id.rl_change_pwd);
		assertEquals(ResetPwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		tap(settings, R.id.btn_exit);
		assertEquals("", saved().getToken());
		Intent logout = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
		// The logout intent is handed to onNewIntent by hand, since the started intent is only
		// recorded by the shadow.
		main.onNewIntent(logout);
		SignInActivity signIn = opened(main, SignInActivity.class);
		assertEquals(SIGNED_IN_MOBILE, text(signIn, R.id.mSignInUsernameEditText));
	}
}
