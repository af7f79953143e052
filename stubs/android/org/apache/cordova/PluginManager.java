/* Stand-in for Apache Cordova (cordova-android): makes the plugins named in config.xml and routes the page's calls to them. */
package org.apache.cordova;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {

    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, PluginEntry> entries = new HashMap<String, PluginEntry>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, List<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
    }

    /** Makes the plugins marked onload at once; the others on their first call. */
    public void init() {
        for (PluginEntry entry : entries.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    /** The plugin of this service, made and initialised on first use; null when config.xml names none. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        PluginEntry entry = entries.get(service);
        if (plugin == null && entry != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                Log.e("PluginManager", "cannot make plugin " + entry.pluginClass, e);
                return null;
            }
            plugin.initialize(cordova, webView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** One call from the page: cordova.exec(success, fail, service, action, args). */
    public void exec(String service, String action, String rawArgs, String callbackId) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error(CallbackContext.ERROR, "Class not found: " + service);
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs == null ? "[]" : rawArgs), callbackContext)) {
                callbackContext.error(CallbackContext.INVALID_ACTION, "Invalid action: " + action);
            }
        } catch (JSONException e) {
            callbackContext.error(CallbackContext.JSON_EXCEPTION, String.valueOf(e.getMessage()));
        }
    }
}
