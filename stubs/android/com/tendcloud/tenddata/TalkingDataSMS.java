/*
 * Stand-in for the TalkingData SMS service (com.tendcloud.tenddata), which cannot be had here:
 * only what the app calls. No SMS is sent; the settings are kept.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSMS {
    static String appId;
    static String secret;

    public static void init(Context context, String appId, String secret) {
        TalkingDataSMS.appId = appId;
        TalkingDataSMS.secret = secret;
    }
}
