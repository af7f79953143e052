/* Stand-in for Apache Cordova (cordova-android): the web view as the host activity and plugins see it. */
package org.apache.cordova;

import java.util.List;

public interface CordovaWebView {

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    void loadUrl(String url);

    CordovaWebViewEngine getEngine();

    /** Hands a plugin's answer to the page's callback (status as in CallbackContext). */
    void sendPluginResult(String callbackId, int status, String message);

    void handleDestroy();
}
