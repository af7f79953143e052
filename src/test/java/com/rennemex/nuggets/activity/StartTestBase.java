package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dramevex.pipe.utils.SaveFileUtil;
import com.rennemex.nuggets.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Small helpers shared by the tests of the start, sign-in and shell screens. */
abstract class StartTestBase extends AppTestBase {

	/** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it has). */
	static void tap(View v) {
		v.performClick();
		idle();
	}

	static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The alert shown last, or null while the latest dialog is another kind (a request's progress). */
	static AlertDialog shownDialog() {
		Object latest = ShadowDialog.getLatestDialog();
		return latest instanceof AlertDialog ? (AlertDialog) latest : null;
	}

	static void pressBack(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static SaveFileUtil saved() {
		return new SaveFileUtil(RuntimeEnvironment.getApplication());
	}

	/** The screen the given one opened last, which must be of this class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity from, Class<T> cls) throws Exception {
		Activity next = openedBy(from);
		assertEquals(cls, next.getClass());
		return (T) next;
	}
}
