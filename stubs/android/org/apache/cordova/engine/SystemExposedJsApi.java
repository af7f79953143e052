/* Stand-in for Apache Cordova (cordova-android): the JavaScript interface the page's cordova.exec calls. */
package org.apache.cordova.engine;

import android.webkit.JavascriptInterface;

import org.apache.cordova.PluginManager;

public class SystemExposedJsApi {

    private final PluginManager pluginManager;

    SystemExposedJsApi(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /** cordova.exec(success, fail, service, action, args): the answer comes back through callbackFromNative. */
    @JavascriptInterface
    public String exec(String service, String action, String args, String callbackId) {
        pluginManager.exec(service, action, args, callbackId);
        return "";
    }
}
