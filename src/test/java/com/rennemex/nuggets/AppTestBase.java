package com.rennemex.nuggets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.SignInActivity;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.MyActivityManager;
import com.rennemex.nuggets.utils.UpdateApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API replacement server on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ApiServer(0).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** A mobile listed in the server's data (stubs/server/data.json users). */
	protected static final String SIGNED_IN_MOBILE = "13800138000";

	@Before
	public void pointAppAtServer() throws Exception {
		URLConstants.APP_URL = server.appUrl();
		// Plain statics outlive a test in Robolectric's class loader: start each test as a fresh process would.
		MyActivityManager.activities = null;
		setStaticField(MyActivityManager.class, "instance", null);
		setStaticField(UpdateApp.class, "appUpBean", null);
		setStaticField(UpdateApp.class, "isUpdateDialogShowing", false);
		setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
	}

	protected static void setStaticField(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Starts the app from its launcher intent (after NuggetsApplication.onCreate) and returns the
	 * screen the launcher opened (SignIn on a fresh install, Main with a saved token), set up.
	 */
	protected static Activity launchApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", launcher);
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		return openedBy(splash);
	}

	/** Sets up the activity started most recently (the given one started it; older pending starts are dropped) and returns it. */
	protected static Activity openedBy(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		while (shadowOf(from).getNextStartedActivity() != null) {
			// drop older starts
		}
		assertNotNull("nothing started by " + from.getClass().getSimpleName(), next);
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/** Signs in on the sign-in screen as the user would and waits until sign-in has opened Main and closed. */
	protected static void signInAs(SignInActivity signIn, String mobile, String password) throws Exception {
		((EditText) signIn.findViewById(R.id.mSignInUsernameEditText)).setText(mobile);
		((EditText) signIn.findViewById(R.id.mSignInPwdEditText)).setText(password);
		signIn.findViewById(R.id.mSignInBtn).performClick();
		waitFor(signIn::isFinishing);
	}

	/**
	 * The app as it starts for a user who has signed in: a fresh install signs in through the
	 * sign-in screen (token saved by the real /v1/user/login), then the app is started again from
	 * its launcher and opens Main. Main has just been set up (its home tab opens the first-run guide).
	 */
	protected static MainActivity signedInMain() throws Exception {
		signInAs((SignInActivity) launchApp(), SIGNED_IN_MOBILE, "123456");
		return (MainActivity) launchApp();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static Object fieldObject(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/** Runs what is posted to the main looper now. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads), 15 s at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
