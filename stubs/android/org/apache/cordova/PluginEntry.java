/* Stand-in for Apache Cordova (cordova-android): one <feature> of res/xml/config.xml. */
package org.apache.cordova;

public class PluginEntry {

    /** The name the page uses (service). */
    public final String service;
    /** The plugin's class. */
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
