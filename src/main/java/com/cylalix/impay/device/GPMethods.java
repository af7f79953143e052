/*
 * Static helpers that turn bytes into uppercase hex, turn hex text back into bytes, and build
 * random hex strings from one shared SecureRandom.
 */
package com.cylalix.impay.device;

import java.security.SecureRandom;

/**
 * 十六进制/BCD转换与随机数
 */
public final class GPMethods {
    private static final SecureRandom RANDOM = new SecureRandom();

    private GPMethods() {
    }

    /**
     * 字节转大写十六进制，null得到""
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        if (src != null) {
            for (byte b : src) {
                // The mask turns the byte into a value from 0 to 255, so byte -1 becomes 255 and
                // prints as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /**
     * 十六进制(BCD)字符串转字节，两个字符一个字节；奇数长度时末尾补"0"
     */
    public static byte[] str2bytes(String hex) {
        // An odd length is padded on the right, so "123" becomes "1230" and yields the bytes 0x12
        // and 0x30.
        if (hex.length() % 2 != 0) {
            hex = hex + "0";
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A non-hex character makes Integer.parseInt throw NumberFormatException, and a null
            // hex throws earlier at length().
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * nBytes个随机字节的十六进制串（2*nBytes个字符）
     */
    public static String generateRandom(int nBytes) {
        // A count of zero gives an empty string, and a negative count throws when the array is
        // created.
        byte[] b = new byte[nBytes];
        RANDOM.nextBytes(b);
        return bytesToHexString(b);
    }
}
