/*
 * Instance wrapper over PaySdkUtils.toHexString for byte arrays.
 */
package com.rennemex.paysdk.utils;

/**
 * 字节与十六进制字符串转换
 */
public class ConvertUtils {

	public String bytesToHexString(byte[] src) {
		return PaySdkUtils.toHexString(src);
	}
}
