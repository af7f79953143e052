/*
 * Wraps android.util.Log with a level filter and an optional suffix naming the caller. init must
 * be called first: it creates the CLogSetting that every log call reads and sets the tag. Each of
 * i, d and e prints only when the level is debugAll or its own level. It then formats the message
 * and, if method paths are on, appends the class, method and line found on the stack.
 */
package com.pelteria.paysdk.log;

import android.util.Log;

import java.util.Locale;

/**
 * @describe 自定义日志工具类
 */
public final class CLogPrinter {

	private String unknown = "<unknown>";
	private CLogSetting setting;

	private String TAG = unknown;

	public CLogSetting init(String tag) {
		setting = new CLogSetting();
		// A null or empty tag keeps the placeholder, which the first message built with method
		// paths on replaces with the caller's full class name.
		if (tag != null && !"".equals(tag)) {
			TAG = tag;
		}
		return setting;
	}

	public void i(String message, Object... args) {
		if (setting.getLogLevel().equals(CLogSetting.LogLevel.debugAll) || setting.getLogLevel().equals(CLogSetting.LogLevel.i)) {
			String msg = buildMessage(message, args);
			Log.i(TAG, msg);
		}
	}

	public void d(String message, Object... args) {
		if (setting.getLogLevel().equals(CLogSetting.LogLevel.debugAll) || setting.getLogLevel().equals(CLogSetting.LogLevel.d)) {
			String msg = buildMessage(message, args);
			Log.d(TAG, msg);
		}
	}

	public void e(String message, Object... args) {
		if (setting.getLogLevel().equals(CLogSetting.LogLevel.debugAll) || setting.getLogLevel().equals(CLogSetting.LogLevel.e)) {
			String msg = buildMessage(message, args);
			Log.e(TAG, msg);
		}
	}

	private String buildMessage(String message, Object... args) {
		String msg = "";
		if (args == null) {
			msg = message;
		} else {
			// With no arguments args is an empty array, not null, so the message still passes
			// through String.format and a literal % must be written %%.
			msg = String.format(Locale.US, message, args);
		}
		if (setting.isShowMethodPath()) {
			StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
			String caller = unknown;
			for (int i = 3; i < trace.length; i++) {
				Class<?> clazz = trace[i].getClass();
				if (clazz.equals(CLog.class))
					continue;
				String callingClass = trace[i].getClassName();
				if (unknown.equals(TAG)) {
					TAG = callingClass;
				}
				// 获取类名
				callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
				//获取内部类名
				callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
				caller = callingClass + "." + trace[i].getMethodName() + "[第" + trace[i].getLineNumber() + "行]";
				break;
			}
			msg = String.format(Locale.US, "[%s] path:%s", msg, caller);
		} else {
			msg = String.format(Locale.US, "%s", msg);
		}
		return msg;
	}
}
