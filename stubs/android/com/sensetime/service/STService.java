/*
 * Stand-in for SenseTime's licence activation service (com.sensetime.service), which cannot be had
 * here: only what the app calls. There is no licence server to ask, so activation is always refused.
 */
package com.sensetime.service;

import android.content.Context;

public class STService {
    private static STService instance;

    public static synchronized STService getInstance(Context context) {
        if (instance == null) {
            instance = new STService();
        }
        return instance;
    }

    /** Refused: the licence is never activated. */
    public void activateInBackground(String appId, String appSecret) {
    }
}
