/*
 * Starts on sign-in with a saved phone number. It checks that the button enables once a password
 * is typed, then the field checks in order: a malformed number, an empty number and an empty
 * password. An unregistered number is refused and sign-in stays open. A real sign-in starts main
 * and saves a token and the phone. It later caches the user's real name and ID number and fills
 * both remote web lists.
 */
package com.rennemex.nuggets.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dramevex.pipe.utils.ACache;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.utils.RemoteWebUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends StartTestBase {

	@Test
	public void signInChecksTheFieldsShowsARefusalAndOpensMainWithTheUsersData() throws Exception {
		saved().setPhone(SIGNED_IN_MOBILE);
		SignInActivity signIn = (SignInActivity) launchApp();
		assertEquals(SIGNED_IN_MOBILE, text(signIn, R.id.mSignInUsernameEditText));
		assertFalse(signIn.findViewById(R.id.mSignInBtn).isEnabled());
		type(signIn, R.id.mSignInPwdEditText, "123456");
		assertTrue(signIn.findViewById(R.id.mSignInBtn).isEnabled());

		// Each case changes one field and reads the toast right after the tap, so every message
		// belongs to that one change.
		type(signIn, R.id.mSignInUsernameEditText, "12345");
		tap(signIn, R.id.mSignInBtn);
		assertEquals("请输入正确的手机号", toast());
		type(signIn, R.id.mSignInUsernameEditText, "");
		tap(signIn, R.id.mSignInBtn);
		assertEquals("请输入手机号", toast());
		type(signIn, R.id.mSignInUsernameEditText, SIGNED_IN_MOBILE);
		type(signIn, R.id.mSignInPwdEditText, "");
		tap(signIn, R.id.mSignInBtn);
		assertEquals("请输入密码", toast());

		type(signIn, R.id.mSignInPwdEditText, "123456");
		type(signIn, R.id.mSignInUsernameEditText, "13700137000");
		tap(signIn, R.id.mSignInBtn);
		// Waits because this refusal comes from the server's answer; sign-in must not finish on
		// it.
		waitFor(() -> "该手机号未注册".equals(toast()));
		assertFalse(signIn.isFinishing());

		signInAs(signIn, "13900139000", "123456");
		assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
		assertFalse(TextUtils.isEmpty(saved().getToken()));
		Context app = RuntimeEnvironment.getApplication();
		// The cached profile arrives after main has been started, so the name is polled. The ID
		// number is read once the name is there.
		waitFor(() -> "李四".equals(ACache.get(app).getAsString("realName")));
		assertEquals("310101198505052345", ACache.get(app).getAsString("idCardNo"));
		assertEquals("13900139000", saved().getPhone());
		waitFor(() -> !RemoteWebUtil.getWebList(RemoteWebUtil.KEYMOREAPP).isEmpty() && !RemoteWebUtil.getWebList(RemoteWebUtil.KEYHOME).isEmpty());
	}
}
