/*
 * Holds logging options for CLogPrinter with chained setters. The level starts at online, which no
 * print method accepts, so nothing is logged until a level is set.
 */
package com.pelteria.paysdk.log;

/**
 * @describe 日志配置
 */
public final class CLogSetting {


	public enum LogLevel {
		/**
		 * 线上环境，不打印日志
		 */
		online,
		/**
		 * 测试环境，调试所有日志
		 */
		debugAll,
		/**
		 * 测试环境，只调试Log.i日志
		 */
		i,
		/**
		 * 测试环境，只调试Log.d日志
		 */
		d,
		/**
		 * 测试环境，只调试Log.e日志
		 */
		e,
	}

	private LogLevel logLevel = LogLevel.online;
	/**
	 * Static, so hideMethodPath on any one setting hides paths for every setting.
	 */
	private static boolean isShowMethodPath = true;

	public CLogSetting setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public CLogSetting hideMethodPath() {
		isShowMethodPath = false;
		return this;
	}

	public boolean isShowMethodPath() {
		return isShowMethodPath;
	}
}
