/*
 * Forwards debug messages to android.util.Log only while the static isDebug flag is true, which is
 * its default value.
 */
package com.dramevex.pipe.utils;

/**
 * 日志工具
 */
public class Log {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            android.util.Log.d(tag, msg);
        }
    }
}
