package com.rennemex.nuggets.utils;

import android.util.Base64;

/**
 * 编码工具类
 */
public class Coder {

    /**
     * BASE64编码（每76个字符换行）
     */
    public static String encryptBASE64(byte[] data) throws Exception {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
