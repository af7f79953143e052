/*
 * Weex module that reloads the current page, whose activity must be a BaseWeexActivity or the cast
 * fails, or resets through ActivityManager and reports "0000" to the callback.
 */
package com.dd.engine.module;

import com.dd.engine.activity.BaseWeexActivity;
import com.dd.engine.manager.ActivityManager;
import com.taobao.weex.common.WXModuleAnno;

public class DDRefresh extends DDBaseModule {


    @WXModuleAnno(runOnUIThread = true)
    public void refreshPage(String callbackId) {
        ((BaseWeexActivity) getActivity()).refreshPage();
    }

    @WXModuleAnno(runOnUIThread = true)
    public void resetPage(String callbackId) {
        ActivityManager.removeAllActivityOnlyIndex();
        callBackObject("0000", null, callbackId);
    }

}
