/*
 * Single no-argument callback that implementers run when they are told to refresh.
 */
package com.gartatra.cn.module;

public interface RefreshGridViewModeListener {
    void onRefresh();
}
