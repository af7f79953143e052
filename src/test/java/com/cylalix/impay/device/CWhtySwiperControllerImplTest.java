/*
 * Drives the Bluetooth reader driver against the simulated reader with scripted replies and checks
 * which listener callback a card read ends with. Each reply is set as a system property named
 * after its command. read records every listener call by name through a dynamic proxy, runs one
 * read, and returns the name of the last call.
 */
package com.cylalix.impay.device;

import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The Bluetooth reader driver against the simulated reader: the callback a card read ends with. */
@RunWith(RobolectricTestRunner.class)
public class CWhtySwiperControllerImplTest {
	/** A chip card's fields with an empty track 2 (tag 4), then the reader's 9000. */
	private static final String CHIP_NO_TRACK2 = "01" + "010101" + "02086222021234567890" + "03029A00" + "0400" + "0503291231";

	@After
	public void clearAnswers() {
		// System properties outlive a test, so each scripted reply is cleared here and can't leak
		// into the next test.
		for (String ins : new String[] {"F098", "F099", "F09A"})
			System.clearProperty("swiper.answer." + ins);
	}

	@Test
	public void refusedMacOrPinEndsInAnError() {
		System.setProperty("swiper.answer.F09A", "6F00");
		assertEquals("onError", read(1));
		assertEquals("onError", read(2));
		System.clearProperty("swiper.answer.F09A");
		System.setProperty("swiper.answer.F099", "6F00");
		// Only the type 1 reader is checked against a refused F099.
		assertEquals("onError", read(1));
	}

	@Test
	public void chipReplyWithoutTrack2OrWithMoreFieldsIsAnswered() {
		System.setProperty("swiper.answer.F098", CHIP_NO_TRACK2 + "9000");
		assertEquals("onDecodeCompleted", read(1));
		assertEquals("onDecodeCompleted", read(2));
		// The same chip fields followed by one extra field.
		System.setProperty("swiper.answer.F098", CHIP_NO_TRACK2 + "0601FF" + "9000");
		assertEquals("onDecodeError", read(1));
		assertEquals("onDecodeError", read(2));
	}

	/** Reads a card through a reader of the type (1: with PIN pad) and gives the last callback. */
	private static String read(int type) {
		List<String> calls = new ArrayList<>();
		CWhtySwiperStateChangedListener listener = (CWhtySwiperStateChangedListener) Proxy.newProxyInstance(
				CWhtySwiperStateChangedListener.class.getClassLoader(), new Class<?>[] {CWhtySwiperStateChangedListener.class},
				(proxy, method, args) -> calls.add(method.getName()) ? null : null);
		// Bluetooth is switched on in Robolectric's adapter before the driver is built.
		BluetoothAdapter.getDefaultAdapter().enable();
		CWhtySwiperControllerImpl swiper = new CWhtySwiperControllerImpl(RuntimeEnvironment.getApplication(), listener, type);
		swiper.connectBluetoothDevice(0, "00:11:22:33:44:55");
		swiper.startCSwiper(60, new byte[] {0, 0, 1}, new byte[0], 0);
		// Throws if no callback was recorded, which fails the test.
		return calls.get(calls.size() - 1);
	}
}
