/*
 * Static facade that forwards every call to one shared printer, which the static block initialises
 * with a null tag before first use.
 */
package com.pelteria.paysdk.log;

/**
 * @describe 日志门面，所有日志交给同一个CLogPrinter
 */
public final class CLog {
	private static final CLogPrinter printer = new CLogPrinter();

	static {
		printer.init(null);
	}

	private CLog() {
	}

	public static CLogSetting init(String tag) {
		return printer.init(tag);
	}

	public static CLogSetting init() {
		return printer.init(null);
	}

	public static void d(String message, Object... args) {
		printer.d(message, args);
	}

	public static void e(String message, Object... args) {
		printer.e(message, args);
	}
}
