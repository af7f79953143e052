/* Stand-in for Apache Cordova (cordova-android): hands a plugin's answer back to the page's callback. */
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {

    /** Status codes as the page's cordova.js reads them. */
    public static final int OK = 1, INVALID_ACTION = 7, JSON_EXCEPTION = 8, ERROR = 9;

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success() {
        send(OK, null);
    }

    public void success(JSONObject message) {
        send(OK, message);
    }

    public void error(int status, String message) {
        send(status, JSONObject.quote(message));
    }

    /** One answer per call, as in Cordova: later ones are dropped. */
    private void send(int status, Object message) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendPluginResult(callbackId, status, message == null ? "" : message.toString());
    }
}
