/*
 * Walks the forgotten-password flow from sign-in. The send-code button starts a countdown that is
 * over after 61 virtual seconds. Mismatched and short passwords are refused with toasts, then a
 * wrong server code and finally the right one. A good reset clears the saved token and starts main
 * with CLEAR_TOP, and sign-in is not finished.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
import android.os.Looper;

import com.rennemex.nuggets.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPwdActivityTest extends StartTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCodeAndLeadsBackToSignIn() throws Exception {
		SignInActivity signIn = (SignInActivity) launchApp();
		tap(signIn, R.id.tv_forget_pwd);
		ResetPwdActivity reset = opened(signIn, ResetPwdActivity.class);
		assertEquals("重置密码", text(reset, R.id.mTitleTextView));

		// A ten-digit number keeps the send-code button disabled.
		type(reset, R.id.et_phone, "1380013800");
		assertFalse(reset.findViewById(R.id.tv_send_security_code).isEnabled());
		type(reset, R.id.et_phone, SIGNED_IN_MOBILE);
		tap(reset, R.id.tv_send_security_code);
		waitFor(() -> "验证码已发送".equals(toast()) && text(reset, R.id.tv_send_security_code).endsWith("秒"));
		// 61 seconds of virtual time run the countdown out, so the label returns to its retry
		// text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", text(reset, R.id.tv_send_security_code));

		assertFalse(reset.findViewById(R.id.btn_reset).isEnabled());
		type(reset, R.id.et_security_code, "000000");
		type(reset, R.id.et_new_pwd, "abc123");
		type(reset, R.id.et_re_pwd, "abc124");
		tap(reset, R.id.btn_reset);
		assertEquals("两次输入的密码不一致", toast());
		// "abc" is 3 characters, outside the 6 to 18 range, so the length toast shows.
		type(reset, R.id.et_new_pwd, "abc");
		type(reset, R.id.et_re_pwd, "abc");
		tap(reset, R.id.btn_reset);
		assertEquals("密码长度为6-18位", toast());

		type(reset, R.id.et_new_pwd, "abc123");
		type(reset, R.id.et_re_pwd, "abc123");
		String code = server.store.getAsJsonObject("verify_codes").get(SIGNED_IN_MOBILE).getAsString();
		// Reads the code the server stored for the number and types a different six-digit one. It
		// picks 000001 if the stored code is 000000, so this always takes the wrong-code path.
		type(reset, R.id.et_security_code, code.equals("000000") ? "000001" : "000000");
		tap(reset, R.id.btn_reset);
		waitFor(() -> "验证码错误".equals(toast()));
		type(reset, R.id.et_security_code, code);
		tap(reset, R.id.btn_reset);
		waitFor(reset::isFinishing);
		assertEquals("密码重置成功", toast());
		assertTrue(server.user(SIGNED_IN_MOBILE).has("password"));
		// A successful reset leaves an empty token in the saved file.
		assertEquals("", saved().getToken());
		Intent main = shadowOf(reset).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(signIn.isFinishing());
	}
}
