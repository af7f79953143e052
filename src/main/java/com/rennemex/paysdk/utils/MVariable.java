/*
 * Caches the screen size and status-bar height in statics; they stay 0 until init runs with an
 * activity.
 */
package com.rennemex.paysdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）与状态栏高度
 */
public final class MVariable {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int sbar;

	private MVariable() {
	}

	public static void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looked up by name in the framework's resources; 0 when the platform has no such
		// dimension.
		sbar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
