/* Stand-in for Apache Cordova (cordova-android): drives the Android WebView and exposes the bridge to the page. */
package org.apache.cordova.engine;

import android.annotation.SuppressLint;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;

public class SystemWebViewEngine implements CordovaWebViewEngine {

    /** The name the page's cordova.js finds the bridge under. */
    public static final String BRIDGE_NAME = "_cordovaNative";

    protected final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new SystemWebViewClient(this));
        webView.addJavascriptInterface(new SystemExposedJsApi(pluginManager), BRIDGE_NAME);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Scripts run on the UI thread; plugins may answer from any thread. */
    @Override
    public void sendJavascript(final String js) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    @Override
    public void destroy() {
        webView.removeJavascriptInterface(BRIDGE_NAME);
        webView.destroy();
    }
}
