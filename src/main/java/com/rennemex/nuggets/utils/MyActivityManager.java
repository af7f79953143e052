/*
 * Tracks live activities in a static map keyed by class simple name, keeping at most one instance
 * per class, and uses that map to finish activities and exit the app. finishActivity implements
 * press-back-twice-to-exit on the last non-splash activity, and AppExit finishes everything before
 * stopping the process. The activities map is created lazily in addActivity, so the other methods
 * expect addActivity to have run first.
 */
package com.rennemex.nuggets.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.SplashActivity;
import com.rennemex.nuggets.utils.log.Log;

import java.util.HashMap;
import java.util.Set;

public class MyActivityManager {
    public static HashMap<String, Activity> activities;
    private static MyActivityManager instance;
    private Handler mHandler = new Handler();
    private int mBackCount = 0;

    public static MyActivityManager getAppManager() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new HashMap<>();
        }

        String key = activity.getClass().getSimpleName();
        Log.e("add activity key is---->", "" + key);
        // A second instance of an already tracked class finishes the older instance before
        // replacing it in the map.
        if (activities.containsKey(key)) {
            activities.get(key).finish();
        }

        activities.put(key, activity);
    }


    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity.getClass().getSimpleName());
            Log.e("remove key is---->", activity.getClass().getSimpleName());

        }
    }

    public void removeActivity(Class<?> cla) {
        Set<String> keys = activities.keySet();
        for (String key : keys) {
            if (cla.getSimpleName().equals(key)) {
                activities.get(key).finish();
                activities.remove(key);

                Log.e("remove key is---->", key);
                // Breaking right after remove stops the keySet iteration on a changed map, which
                // would otherwise throw ConcurrentModificationException.
                break;
            }
        }

    }

    public void finishActivity(Activity activity) {
        if (activity != null) {


            String key = activity.getClass().getSimpleName();
            // With one tracked activity that is not SplashActivity, the first call only shows a
            // toast and sets mBackCount for 1000 ms. A second call within that second falls to the
            // else branch and finishes the activity.
            if (activities.size() == 1 && activity.getClass() != SplashActivity.class && mBackCount < 1 ) {
                Toast.makeText(activity, R.string.app_exit, Toast.LENGTH_SHORT).show();
                mBackCount++;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mBackCount = 0;
                    }
                }, 1000);
            }else {
                activities.remove(key);
                activity.finish();

                if (activities.size() == 0 && activity.getClass() != SplashActivity.class) {
                    AppExit(activity);
                }
            }
        }

    }

    /**
     * 移除全部
     */
    public void removeAllActivity() {
        Set<String> keys = activities.keySet();
        for (String key : keys) {
            activities.get(key).finish();
        }

        // The map is cleared after the loop, not inside it, so the key iteration is not disturbed.
        activities.clear();
    }

    /**
     * 关闭应用
     */
    public void AppExit(Context context) {
        try {
            removeAllActivity();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {

        }
    }

}
