/*
 * Broadcast receiver that, on any intent, ignores its contents and asks the AppManager singleton
 * to refresh the home page.
 */
package com.rennemex.nuggets.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartatra.cn.manager.AppManager;

/**
 * 收到广播后刷新首页
 */
public class HomeNavigationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager.getInstance().refreshHomePage();
    }

}
