/*
 * Covers the main shell. Radio buttons switch which fragment is added and visible, and a first
 * back press only warns. A CLEAR_TOP intent finishes main and opens sign-in, where a second back
 * press finishes the screen and calls System.exit. A separate test checks the swipe-back gesture,
 * which does nothing on main but closes settings. shown inspects the fragment manager, and
 * swipeRight feeds raw touch events to a window's decor view.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.fragment.AppMarketFragment;
import com.rennemex.nuggets.activity.fragment.HomeFragment;
import com.rennemex.nuggets.activity.fragment.PersonalCenterFragment;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StartTestBase {

	@Test
	public void tabsSwitchTheScreenClearTopLeadsToSignInAndBackTwiceLeavesTheApp() throws Exception {
		MainActivity main = signedInMain();
		assertTrue(shown(main, HomeFragment.class));
		tap(main, R.id.main_rb_app_market);
		assertTrue(shown(main, AppMarketFragment.class));
		assertFalse(shown(main, HomeFragment.class));
		tap(main, R.id.main_rb_personal_center);
		assertTrue(shown(main, PersonalCenterFragment.class));
		assertFalse(shown(main, AppMarketFragment.class));

		pressBack(main);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());

		// onNewIntent is called directly with CLEAR_TOP and NEW_TASK, as the app would receive it
		// when brought back to the top.
		main.onNewIntent(new Intent(main, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		assertTrue(main.isFinishing());
		SignInActivity signIn = opened(main, SignInActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

		SecurityManager before = System.getSecurityManager();
		boolean[] exited = {false};
		// This manager allows every permission but throws from checkExit. The app's exit call is
		// therefore recorded and stopped instead of ending the JVM that runs the tests. The
		// finally block puts the previous manager back even if an assertion fails.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit blocked in test");
			}
		});
		try {
			pressBack(signIn);
			// The first back press on sign-in only keeps the screen; the second finishes it and
			// reaches checkExit.
			assertFalse(signIn.isFinishing());
			pressBack(signIn);
			assertTrue(signIn.isFinishing());
			assertTrue(exited[0]);
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void theSwipeBackGestureClosesAScreenOnlyWhereItIsOn() throws Exception {
		MainActivity main = signedInMain();
		swipeRight(main);
		assertFalse(main.isFinishing());
		main.openActivity(SettingsActivity.class);
		SettingsActivity settings = opened(main, SettingsActivity.class);
		swipeRight(settings);
		assertTrue(settings.isFinishing());
	}

	/**
	 * Looks only at the first fragment of the class; null entries in the list are skipped. It
	 * returns false when none is present, and otherwise whether that fragment is added and not
	 * hidden.
	 */
	private static boolean shown(MainActivity main, Class<? extends Fragment> cls) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && cls.isInstance(f)) {
				return f.isAdded() && !f.isHidden();
			}
		}
		return false;
	}

	/** A finger drag from the left edge to the right across most of the screen. */
	private static void swipeRight(android.app.Activity a) {
		View decor = a.getWindow().getDecorView();
		// Pending work runs first, so the decor's width and height are set before they are read.
		idle();
		long t = SystemClock.uptimeMillis();
		int y = decor.getHeight() / 2;
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
		int x = 2;
		for (int i = 1; i <= 10; i++) {
			// The multiply comes before the integer divide. For a width of 480, step 1 gives 2 +
			// 3840 / 100 = 40, and step 10 gives 2 + 384 = 386, so the drag ends about 80% across.
			x = 2 + i * decor.getWidth() * 8 / 100;
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Moves are 16 ms apart up to t + 160, and the lift comes 16 ms after the last one.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y, 0));
		// Two seconds of virtual time let work posted by the gesture run before finishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
