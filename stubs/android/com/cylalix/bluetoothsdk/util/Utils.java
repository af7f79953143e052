/*
 * Stand-in for the Bluetooth card reader vendor's byte helper (vendor library not available
 * here): lower-case hex of the first len bytes.
 */
package com.cylalix.bluetoothsdk.util;

public class Utils {
	public static String bytesToHexString(byte[] b, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++)
			sb.append(String.format("%02x", b[i] & 0xff));
		return sb.toString();
	}
}
