/*
 * Stand-in for SenseTime's licence activation service (com.sensetime.service), which cannot be had
 * here: only what the app calls. Activation runs on a background thread and marks the service
 * active for a non-empty app id and secret; there is no licence server to ask.
 */
package com.sensetime.service;

import android.content.Context;
import android.text.TextUtils;

public class STService {
    private static STService instance;
    private volatile boolean activated;

    private STService(Context context) {
    }

    public static synchronized STService getInstance(Context context) {
        if (instance == null) {
            instance = new STService(context.getApplicationContext());
        }
        return instance;
    }

    public void activateInBackground(final String appId, final String appSecret) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activated = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
            }
        }, "STService-activate").start();
    }
}
