/*
 * Passes the tag and message straight to android.util.Log.d, with no switch to turn logging off.
 */
package com.gartatra.cn.util;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
