/*
 * Single shared object in front of the native library "crypt", which is loaded when the class
 * initializes. Its three encryption entry points are native methods that each take a key index and
 * a Base64 flag. The private Java helpers build hex strings, even-digit length prefixes,
 * timestamps and zero-padded IDs.
 */
package com.vallanor.impay.utils.jni;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * RSA加密协助类
 */
public class RSAHelper
{
	private static RSAHelper instance = null;
	static
	{
		// If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError
		// before any instance can exist.
		System.loadLibrary("crypt");
	}

	private RSAHelper()
	{
	}

	public static RSAHelper getInstance()
	{
		if (instance == null)
		{
			// Created on the first call and returned on every later call.
			instance = new RSAHelper();
		}
		return instance;
	}

	public native String encryptByRSAPublicKey(String text, int pubKeyIndex,
			boolean bBase64);

	public native String encryptCardPwdByRSAPublicKey(String phone,
			String cardno, int pubKeyIndex, boolean bBase64);

	public native String getPwdEncipher(String phone, String cardno,
			int pubKeyIndex, boolean bBase64);

	/**
	 * byte数组转16进制字串
	 * 
	 * @param data
	 *            byte数组
	 * @param split
	 *            分隔符
	 * @return 16进制字串
	 */
	private String toHexString(byte[] data, String split)
	{
		String lsRtn = "";
		for (int i = 0; i < data.length; i++)
		{

			// The mask maps a negative byte into 0–255, so -1 becomes "ff", and a single digit
			// gets a leading 0, so 10 becomes "0a". The separator follows every byte, including
			// the last one, so {1, -1} with ":" gives "01:ff:".
			int ndata = (data[i] & 0x000000FF);
			String lsData = Integer.toHexString(ndata);
			if (lsData.length() == 1)
			{
				lsRtn += "0";
			}
			lsRtn += lsData;
			lsRtn += split;
		}
		return lsRtn;
	}

	/**
	 * 加密长度前缀
	 * 
	 * @param s
	 *            加密字符串
	 * @return 结果
	 */
	private String genLenStr(String s)
	{
		String ls_rtn = "";
		// Pads the decimal length to an even number of digits: a length of 5 gives "05", 123 gives
		// "0123", and 12 stays "12".
		if (Integer.toString(s.length()).length() % 2 == 1)
			ls_rtn += "0" + Integer.toString(s.length());
		else
			ls_rtn += Integer.toString(s.length());
		return ls_rtn;
	}

	/**
	 * 获取当前日期时间
	 */
	private String getDateTime()
	{
		// Fourteen digits in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * 拼接字符串
	 * 
	 * @param srcStr
	 *            源字符串
	 * @param destStr
	 *            要拼接字符串
	 * @return 结果
	 */
	private String strcat(String srcStr, String destStr)
	{
		srcStr += destStr;
		return srcStr;
	}

	/**
	 * 获取一般字符串的byte数组
	 * 
	 * @param srcStr
	 *            转入字符串
	 * @return byte数组结果
	 */
	private byte[] str2bytes(String srcStr)
	{
		// Uses the platform default charset, which is UTF-8 on Android.
		return srcStr.getBytes();
	}

	/**
	 * 上送报文中的cardid超过16位，取后16位；不足16位，左补零
	 */
	private String genStr(String des, String ID)
	{
		String lsRtn = des;
		// Example: des "A" with ID "123" adds 13 zeros and gives "A0000000000000123". A
		// 20-character ID keeps only its last 16 characters.
		if (ID.length() < 16)
		{
			int zero = 16 - ID.length();
			for (int i = 0; i < zero; i++)
				lsRtn += "0";
			lsRtn += ID;
		} else
			lsRtn += ID.substring(ID.length() - 16, ID.length());

		return lsRtn;
	}
}
