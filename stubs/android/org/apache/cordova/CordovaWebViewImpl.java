/* Stand-in for Apache Cordova (cordova-android): joins the engine, the plugins and the page. */
package org.apache.cordova;

import org.json.JSONObject;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        PluginManager pluginManager = new PluginManager(this, cordova, pluginEntries);
        engine.init(this, cordova, pluginManager);
        pluginManager.init();
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    /**
     * Every answer is sent with keepCallback false, so the page drops the callback after one
     * answer, whereas Cordova can keep it for repeated answers.
     */
    @Override
    public void sendPluginResult(String callbackId, int status, String message) {
        // as cordova.js receives it: callbackFromNative(id, isSuccess, status, [args], keepCallback)
        engine.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + (status == CallbackContext.OK) + "," + status + ",[" + message + "],false);");
    }

    @Override
    public void handleDestroy() {
        engine.destroy();
    }
}
