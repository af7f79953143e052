/*
 * Provides a Weex module for global events. Adding and removing listeners is handed to the SDK
 * instance that the base module holds. postMessage sends a broadcast with the event name and its
 * parameters as string extras.
 */
package com.taobao.weex;

import android.content.Intent;

import com.dd.engine.module.DDBaseModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

public class DDGlobalEventModule extends DDBaseModule {
    @JSMethod
    public void addEventListener(String name, String callback) {
        super.mWXSDKInstance.addEventListener(name, callback);
    }

    @WXModuleAnno(runOnUIThread = false)
    public void postMessage(String eventName, String eventParams) {
        Intent intent = new Intent("dtb_mposwx_global_action");
        intent.putExtra("eventName", eventName);
        intent.putExtra("eventParams", eventParams);
        // Setting the package limits delivery to receivers in this app's own package.
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    public void removeEventListener(String name, String callback) {
        super.mWXSDKInstance.removeEventListener(name, callback);
    }

    @Override
    public void addEventListener(String name, String callback, Map<String, Object> options) {
        // Runs the base handling with the options first, then registers the listener on the SDK
        // instance through the two-argument overload, which leaves the options out.
        super.addEventListener(name, callback, options);
        addEventListener(name, callback);
    }

    @JSMethod
    public void removeEventListener(String name) {
        super.mWXSDKInstance.removeEventListener(name);
    }
}
