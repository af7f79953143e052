/*
 * Delegates to CryptoUtils.MD5 and returns its result unchanged.
 */
package com.dramevex.jjservice.util;

import com.dramevex.pipe.utils.CryptoUtils;

/**
 * 请求签名：字符串的 MD5 十六进制串。
 */
public class SignUtil {
    public static String onMD5Pwd(String str) {
        return CryptoUtils.MD5(str);
    }
}
