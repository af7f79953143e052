/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which cannot be had here:
 * only what the app calls. Nothing is reported anywhere; the settings are kept.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    static String appId;
    static String channel;
    static boolean reportUncaughtExceptions = true;

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
