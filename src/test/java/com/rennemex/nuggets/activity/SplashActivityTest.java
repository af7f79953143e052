/*
 * Sets the server's version to 1.0.1 so the start finds an update, and checks that a fresh install
 * opens sign-in. It waits for the version answer stored in UpdateApp, then pauses and resumes
 * sign-in to bring up the update dialog and confirms it. After signing in, a new launch opens
 * main.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.gartatra.cn.manager.WebManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends StartTestBase {

	@Test
	public void startOpensSignInOnAFreshInstallThenMainOnceSignedInAndChecksTheVersion() throws Exception {
		// NuggetsApplication.onCreate ran whole: image loader ready, H5 modules installed under the web dir
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(WebManager.getInstance().getPath(), "MachineStore/index.html").isFile());

		server.store.getAsJsonObject("app_version").addProperty("version", "1.0.1");
		Activity first = launchApp();
		assertEquals(SignInActivity.class, first.getClass());
		// The field is read with a null receiver, so it must be static. It stays null until the
		// version request's answer has been stored.
		Field answer = Class.forName("com.rennemex.nuggets.utils.UpdateApp").getDeclaredField("appUpBean");
		answer.setAccessible(true);
		waitFor(() -> answer.get(null) != null);
		// the next time sign-in shows, the stored answer brings up the update dialog
		getInstrumentation().callActivityOnPause(first);
		getInstrumentation().callActivityOnResume(first);
		assertTrue(shownDialog().isShowing());
		shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		signInAs((SignInActivity) first, SIGNED_IN_MOBILE, "123456");
		assertEquals(MainActivity.class, launchApp().getClass());
	}
}
