/*
 * Stand-in for the Bluetooth MPOS card reader vendor's device API (vendor library and device not
 * available here). It plays one simulated reader that answers the command frames the app's own
 * driver (CWhtySwiperControllerImpl) sends; every answer ends in a 2-byte status word:
 *   FE 01 01 06  KSN:  2 bytes + 10-byte KSN + 9000
 *   F0 B0        CSN:  8-byte device number + 9000
 *   F0 98        read card: type byte (00 magnetic, 01 chip) + fields (tag, length, value) + 9000,
 *                or 8004 when no card comes (timeout); a cancel during the wait gives no answer
 *   F0 99        PIN typed on the reader's keypad: 8-byte ISO 9564 format-0 PIN block + 9000
 *   F0 9A        MAC over the data: 8 bytes + 9000
 *   F0 D4        confirm: 9000
 * The card comes from the system property "swiper.card" (PAN, optionally "=YYMM"; empty: no card),
 * "swiper.card.ic"=true makes it a chip card, and the PIN from "swiper.pin" (default 123456).
 * "swiper.answer.F09A"=6F00 (any command's first two bytes) makes the reader answer that command
 * with exactly these hex bytes, e.g. an error status.
 */
package com.cylalix.device.inter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public class AndroidDeviceApi<R, C, P> {
	private static final String DEFAULT_CARD = "6222021234567890123=2912";
	private volatile boolean cancelled;
	private String address;
	private String pan = "";

	@SuppressWarnings("unchecked")
	public R init(C context, P[] params) {
		BlueToothConfig.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return (R) Boolean.valueOf(BlueToothConfig.mBluetoothAdapter != null);
	}

	public boolean connect(BluetoothDevice device) {
		BluetoothAdapter adapter = BlueToothConfig.mBluetoothAdapter;
		boolean ok = adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(device.getAddress());
		address = ok ? device.getAddress() : null;
		BlueToothUtil.ACL_BT_CONN_STATE = ok;
		return ok;
	}

	public boolean disConnect() {
		address = null;
		BlueToothUtil.ACL_BT_CONN_STATE = false;
		return true;
	}

	public void cancel() {
		cancelled = true;
	}

	/** Sends one command frame; returns the answer's length, or -3 when cancelled. */
	public int transCommand(byte[] cmd, int cmdLen, byte[] resp, int timeoutMs) {
		if (address == null)
			return -1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int ins = ((cmd[0] & 0xff) << 8) | (cmd[1] & 0xff);
		String answer = System.getProperty(String.format("swiper.answer.%04X", ins));
		if (answer != null) {
			byte[] b = bcd(answer);
			System.arraycopy(b, 0, resp, 0, b.length);
			return b.length;
		}
		try {
			switch (ins) {
			case 0xFE01:
				out.write(0x00);
				out.write(0x0A);
				out.write(sha("ksn" + address), 0, 10);
				break;
			case 0xF0B0:
				out.write(sha("csn" + address), 0, 8);
				break;
			case 0xF098:
				if (!waitForCardholder())
					return -3;
				String card = System.getProperty("swiper.card", DEFAULT_CARD);
				if (card.isEmpty())
					return status(out, 0x8004, resp);
				String[] parts = card.split("=");
				pan = parts[0];
				String expiry = parts.length > 1 ? parts[1] : "0000";
				byte[] track2 = bcd(pan + "D" + expiry + "201");
				if (Boolean.getBoolean("swiper.card.ic")) {
					out.write(0x01);
					field(out, 1, bcd("01"));
					field(out, 2, bcd(pan));
					// amount (9F02), date (9A) and unpredictable number (9F37) from the command frame
					ByteArrayOutputStream ic = new ByteArrayOutputStream();
					ic.write(new byte[] { (byte) 0x9F, 0x02, 0x06 });
					ic.write(cmd, 5, 6);
					ic.write(new byte[] { (byte) 0x9A, 0x03 });
					ic.write(cmd, 11, 3);
					ic.write(new byte[] { (byte) 0x9F, 0x37, 0x04 });
					ic.write(cmd, 19, 4);
					field(out, 3, ic.toByteArray());
					field(out, 4, track2);
					field(out, 5, bcd(expiry + "31"));
				} else {
					out.write(0x00);
					field(out, 1, bcd(pan));
					field(out, 2, track2);
					field(out, 3, bcd(expiry));
					field(out, 4, bcd("0201"));
				}
				break;
			case 0xF099:
				if (!waitForCardholder())
					return -3;
				out.write(pinBlock(System.getProperty("swiper.pin", "123456"), pan));
				break;
			case 0xF09A:
				int head = cmd[4] != 0 ? 5 : 7;
				byte[] data = new byte[cmdLen - head];
				System.arraycopy(cmd, head, data, 0, data.length);
				out.write(sha(new String(hex(data))), 0, 8);
				break;
			case 0xF0D4:
				break;
			default:
				return status(out, 0x6D00, resp);
			}
		} catch (java.io.IOException e) {
			return -1;
		}
		return status(out, 0x9000, resp);
	}

	/** The cardholder swipes or types within a moment unless the command is cancelled. */
	private boolean waitForCardholder() {
		cancelled = false;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			return false;
		}
		return !cancelled;
	}

	private static int status(ByteArrayOutputStream out, int sw, byte[] resp) {
		out.write(sw >> 8);
		out.write(sw & 0xff);
		byte[] b = out.toByteArray();
		System.arraycopy(b, 0, resp, 0, b.length);
		return b.length;
	}

	private static void field(ByteArrayOutputStream out, int tag, byte[] value) {
		out.write(tag);
		if (value.length > 0x7f)
			out.write(0x81);
		out.write(value.length);
		out.write(value, 0, value.length);
	}

	/** ISO 9564 format 0: PIN field XOR the 12 rightmost PAN digits before the check digit. */
	static byte[] pinBlock(String pin, String pan) {
		StringBuilder f = new StringBuilder("0" + pin.length() + pin);
		while (f.length() < 16)
			f.append('F');
		String digits = pan.length() > 1 ? pan.substring(0, pan.length() - 1) : "";
		digits = "000000000000" + digits;
		byte[] p = bcd(f.toString()), a = bcd("0000" + digits.substring(digits.length() - 12));
		for (int i = 0; i < 8; i++)
			p[i] ^= a[i];
		return p;
	}

	private static byte[] bcd(String s) {
		if (s.length() % 2 != 0)
			s = s + "F";
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	private static char[] hex(byte[] b) {
		char[] c = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			c[2 * i] = Character.forDigit((b[i] >> 4) & 0xf, 16);
			c[2 * i + 1] = Character.forDigit(b[i] & 0xf, 16);
		}
		return c;
	}

	private static byte[] sha(String s) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
