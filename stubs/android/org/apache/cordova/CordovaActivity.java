/* Stand-in for Apache Cordova (cordova-android): the activity that hosts a Cordova web view. */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CordovaActivity extends Activity {

    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        cordovaInterface = makeCordovaInterface();
        super.onCreate(savedInstanceState);
    }

    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new CordovaInterfaceImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // Only the activity's own teardown runs here, whereas Cordova's activity also calls
        // handleDestroy on its web view.
        super.onDestroy();
    }
}
