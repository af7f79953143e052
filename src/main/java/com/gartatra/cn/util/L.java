package com.gartatra.cn.util;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
