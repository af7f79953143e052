package com.rennemex.nuggets.utils.log;

/**
 * 日志工具，与 com.dramevex.pipe.utils.Log 相同，另有 e。
 */
public class Log extends com.dramevex.pipe.utils.Log {

    public static void e(String tag, String msg) {
        if (isDebug) {
            android.util.Log.e(tag, msg);
        }
    }
}
