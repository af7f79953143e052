/* Stand-in for Apache Cordova (cordova-android): the activity side that plugins start screens through. */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class CordovaInterfaceImpl implements CordovaInterface {

    protected Activity activity;
    /** The plugin waiting for an activity result, and its request code. */
    protected CordovaPlugin activityResultCallback;
    protected int activityResultRequestCode;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        activityResultCallback = command;
        activityResultRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands a result to the plugin that asked for it, once; false when none waits for it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        if (callback == null || requestCode != activityResultRequestCode) {
            Log.w("CordovaInterfaceImpl", "Got an activity result, but no plugin was registered to receive it.");
            return false;
        }
        activityResultCallback = null;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
