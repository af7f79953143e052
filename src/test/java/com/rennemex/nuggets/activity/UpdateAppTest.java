/*
 * Checks the About screen's update check against the app_version record that the test server keeps
 * in server.store, by changing that record while the app runs. The first test raises the version
 * to 1.1.0 and taps the version row. The dialog must show the release notes, and its other button
 * must open an ACTION_VIEW download whose URL serves a zip whose first entry, version.txt, holds
 * that version. Then it disables 1.0.0, taps again and expects a dialog that cannot be dismissed.
 * The second test checks that "2.0" counts as newer than "1.0.0".
 */
package com.rennemex.nuggets.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennemex.nuggets.R;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAppTest extends StartTestBase {

	@Test
	public void aNewerVersionOffersTheUpdateForcedWhenTheCurrentIsDisabledAndDownloadsTheApk() throws Exception {
		MainActivity main = signedInMain();
		main.openActivity(AboutActivity.class);
		AboutActivity about = opened(main, AboutActivity.class);
		// The record is edited in place after sign-in, so only the tap below sees 1.1.0.
		JsonObject version = server.store.getAsJsonObject("app_version");
		version.addProperty("version", "1.1.0");

		tap(about, R.id.about_version_lay);
		waitFor(() -> shownDialog() != null && shownDialog().isShowing());
		AlertDialog dialog = shownDialog();
		assertEquals("1.修复已知问题\n2.优化体验", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button is the one labelled as cancel; the negative one downloads.
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The served file is read as a zip; read() below consumes only the entry that
		// getNextEntry() just opened.
		try (ZipInputStream apk = new ZipInputStream(new URL(download.getDataString()).openStream())) {
			ZipEntry entry = apk.getNextEntry();
			assertEquals("version.txt", entry.getName());
			assertEquals("1.1.0", read(apk));
		}

		// This assumes the record already has a disabledVersions array; adding 1.0.0 to it is what
		// makes the next check forced.
		JsonArray disabled = version.getAsJsonArray("disabledVersions");
		disabled.add("1.0.0");
		idle();
		tap(about, R.id.about_version_lay);
		// The wait requires a dialog other than the first one, so the earlier dialog cannot
		// satisfy it.
		waitFor(() -> shownDialog() != null && shownDialog() != dialog && shownDialog().isShowing());
		AlertDialog forced = shownDialog();
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());
		assertTrue(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void versionsAreComparedPartByPart() throws Exception {
		JsonObject version = server.store.getAsJsonObject("app_version");
		version.addProperty("version", "1.0.0"); // as installed
		// An empty list makes sure no disabled entry turns this check into a forced one.
		version.add("disabledVersions", new JsonArray());
		MainActivity main = signedInMain();
		main.openActivity(AboutActivity.class);
		AboutActivity about = opened(main, AboutActivity.class);
		// Part by part, [2,0] against [1,0,0] differs at the first part, and 2 > 1, so an update
		// must be offered even though the part counts differ.
		version.addProperty("version", "2.0");
		try {
			tap(about, R.id.about_version_lay);
			waitFor(() -> shownDialog() != null && shownDialog().isShowing());
			assertEquals("1.修复已知问题\n2.优化体验", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
		} finally {
			// The record is put back to the installed version even when an assertion fails, so
			// later code sees no pending update.
			version.addProperty("version", "1.0.0");
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// The loop stops at -1, the end of the current zip entry, and the bytes are decoded as
		// UTF-8.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
