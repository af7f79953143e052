/*
 * Shows short toasts, either directly on the calling thread or, through showInThread, by posting a
 * message to a main-looper handler that calls show. showInThread keeps its context in a static
 * field that is read only when the message is handled. So if several calls are queued, the latest
 * caller's context is used.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Toast提示工具类
 */
public class ToastUtil {

	private static Context mContext;
	private static final int SHOW_TOAST = 0x00;

	/**
	 * Bound to the main Looper, so queued toasts appear on the main thread whichever thread first
	 * loads this class.
	 */
	private static final Handler toastHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_TOAST:
				if(mContext != null) {
					ToastUtil.show(mContext, msg.getData().getString("TEXT"));
				}
				break;
			}
		}
	};
	
    public static void show(Context context, String text) {
        // Text that StrUtil treats as empty shows nothing.
        if (!StrUtil.isEmpty(text)) {
        	Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
    
    public static void show(Context context, int resId) {
    	// Appending an empty string turns the resource CharSequence into a String.
    	Toast.makeText(context, context.getResources().getText(resId) + "", Toast.LENGTH_SHORT).show();
    }

    public static void showInThread(Context context, String text) {
        mContext = context;
        Message msg = toastHandler.obtainMessage(SHOW_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("TEXT", text);
        msg.setData(bundle);
        toastHandler.sendMessage(msg);
    }

}
