/*
 * WebView with a thin horizontal ProgressBar laid over its top edge. The WebChromeClient drives
 * the bar from page-load progress: below 100 the bar is shown and updated, and at 100 it is
 * hidden. JavaScript is enabled, and a plain WebViewClient keeps link navigation inside this view.
 * addJavaScript exposes a Java object to page scripts under the given name.
 */
package com.rennemex.nuggets.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params place the bar at x 0, y 0, full width and 6 pixels high, so it
        // overlays the page instead of pushing it down.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressbar);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 注入供页面调用的js对象
     */
    @SuppressLint("JavascriptInterface")
    public void addJavaScript(Object object, String name) {
        addJavascriptInterface(object, name);
    }
}
