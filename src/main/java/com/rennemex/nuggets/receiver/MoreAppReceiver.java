/*
 * On any received broadcast, ignoring its action and extras, refreshes the my-app page and then
 * the more-app page through the AppManager singleton.
 */
package com.rennemex.nuggets.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartatra.cn.manager.AppManager;

/**
 * 收到广播后刷新我的应用以及更多应用
 */
public class MoreAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager.getInstance().refreshMyAppPage();
        AppManager.getInstance().refreshMoreAppPage();
    }

}
