/*
 * Lazily created, process-wide helper that reports whether a network is connected and opens the
 * system wireless settings. init must run before either method, because both read the stored
 * context.
 */
package com.pelteria.paysdk.http;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Title:	网络状态工具
 */
public final class NetworkUtil {
	private static NetworkUtil instance;
	private Context context;

	private NetworkUtil() {
	}

	public static synchronized NetworkUtil getInstance() {
		if (instance == null)
			instance = new NetworkUtil();
		return instance;
	}

	public void init(Context context) {
		// Storing the application context lets the static singleton outlive any activity that was
		// passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * 当前是否有可用网络
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so that case reads as
		// unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 打开系统网络设置
	 */
	public void openNetworkSetting() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Needed because the stored context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
