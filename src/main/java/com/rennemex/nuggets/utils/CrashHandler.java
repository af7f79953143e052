/*
 * Uncaught-exception handler that logs the device info, the current time and the crashing thread's
 * name and message, then brings the app down. A helper thread finishes all tracked activities and
 * exits, while the crashing thread waits three seconds and then kills the process itself.
 */
package com.rennemex.nuggets.utils;

import android.os.Looper;
import android.util.Log;

import com.rennemex.nuggets.activity.base.NuggetsApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultUEH;
    private String localPath;
    private String url;

    public CrashHandler(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        final String info = AndroidUtil.getDeviceInfo(NuggetsApplication.getInstance());
        final String now = DateUtil.getNowDateTime();
        final String crashReporter = "崩溃线程：" + t.getName() + "\n" + "ThrowableInfo:" + e.getLocalizedMessage();
        Log.e("jjb", "uncaughtException-deviceInfo: " +info);
        Log.e("jjb", "uncaughtException-timeInfo: " +now);
        Log.e("jjb", "uncaughtException-stacktrace: " +crashReporter);
        // AppExit runs on a new thread that has a Looper prepared, because MyActivityManager
        // creates a Handler with the no-argument constructor when it is first built, and that
        // needs a Looper on the current thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                MyActivityManager.getAppManager().AppExit(NuggetsApplication.getInstance());
                Looper.loop();
            }
        }.start();

        exitAfterDelay();
    }

    private void writeToFile() {

    }

    private void exitAfterDelay() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {

        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
