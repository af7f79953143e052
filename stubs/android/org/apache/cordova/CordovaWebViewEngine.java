/* Stand-in for Apache Cordova (cordova-android): the part that drives the Android WebView. */
package org.apache.cordova;

public interface CordovaWebViewEngine {

    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    void loadUrl(String url);

    /** Runs a script in the page. */
    void sendJavascript(String js);

    void destroy();
}
