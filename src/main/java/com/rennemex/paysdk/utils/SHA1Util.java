/*
 * Signing helpers: sort orders a string's characters, and SHA1 hashes a string's UTF-8 bytes.
 */
package com.rennemex.paysdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 签名工具：待签字符串按字符排序，再做SHA-1（小写十六进制）
 */
public final class SHA1Util {
	private SHA1Util() {
	}

	public static String sort(String src) {
		char[] chars = src.toCharArray();
		// Sorts by UTF-16 code unit and keeps duplicates, e.g. "cba" becomes "abc".
		Arrays.sort(chars);
		return new String(chars);
	}

	public static String SHA1(String src) {
		try {
			// The 20 digest bytes become 40 lowercase hex characters.
			return PaySdkUtils.toHexString(MessageDigest.getInstance("SHA-1").digest(src.getBytes("UTF-8"))).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			// The Java platform must provide SHA-1 and UTF-8, so these catches only wrap the
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
