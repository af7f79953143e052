/*
 * Stand-in for the audio-jack card reader vendor's client library, which cannot be had here.
 * It plays one simulated reader on the headset jack: the reader is there while the last
 * (sticky) ACTION_HEADSET_PLUG broadcast says state=1. The card it reads comes from the
 * system property "swiper.card" (PAN, optionally "=YYMM" expiry; default below); an empty
 * value means no card is swiped, which the reader reports as a timeout.
 */
package com.pelteria.swipe.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.security.MessageDigest;

public class SwipeClient {
	public static final String DEFAULT_CARD = "6222021234567890123=2912";
	private volatile boolean cancelled;
	private String ksn = "";

	/** True when a reader answers on the headset jack. */
	public boolean open(Context context) {
		Intent plug = context.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		boolean present = plug != null && plug.getIntExtra("state", 0) == 1;
		ksn = present ? "A0" + Long.toHexString(System.identityHashCode(this) & 0xffffffL).toUpperCase() : "";
		return present;
	}

	/**
	 * Waits for a swipe: returns {ksn, pan, expiry YYMM, track 2 data (hex, D as separator)}, or null
	 * when no card comes (timeout) or the read is cancelled.
	 */
	public String[] readCard(String amount, String traceNo, int timeoutSeconds) throws IOException {
		cancelled = false;
		if (ksn.isEmpty())
			throw new IOException("no reader");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			return null;
		}
		String card = System.getProperty("swiper.card", DEFAULT_CARD);
		if (cancelled || card.isEmpty())
			return null;
		String[] parts = card.split("=");
		String pan = parts[0], expiry = parts.length > 1 ? parts[1] : "0000";
		return new String[] { ksn, pan, expiry, pan + "D" + expiry + "201" + digest(pan + traceNo) };
	}

	public void cancel() {
		cancelled = true;
	}

	private static String digest(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 4; i++)
				sb.append(d[i] & 0x0f);
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
