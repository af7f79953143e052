/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which cannot be had here: only what the
 * app calls. There is no push service: init registers the app locally, and an alias/tag set is kept
 * in the app's preferences and reported to the callback on the main thread (0 = set, 6002 = not
 * initialised, as the SDK's timeout code that the app retries on).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static boolean debug;
    private static Context appContext;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debug) {
            Log.d("JPush", "init " + appContext.getPackageName());
        }
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        final int code;
        if (appContext == null) {
            code = 6002;
        } else {
            SharedPreferences sp = appContext.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (alias != null) {
                editor.putString("alias", alias);
            }
            if (tags != null) {
                editor.putString("tags", TextUtils.join(",", tags));
            }
            editor.apply();
            code = 0;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }
}
