/*
 * Hosts a Cordova web page inside this app's own layout. launch passes the address as the url
 * extra. onCreate runs super.onCreate, then initAllViews, which inflates the layout and hides its
 * title bar, then initData. initData wraps the layout's SystemWebView in a Cordova web view with
 * the plugins and preferences from config.xml, loads the url and swaps in a client that passes
 * tel: links to the system and shows progress while a page loads. Destroy and activity results are
 * forwarded to the Cordova view and interface.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.utils.log.Log;
import com.dramevex.pipe.plugin.PipePlugin;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeParam;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebActivity extends CordovaActivity {


    private SystemWebView cordovaWeb;


    private CordovaWebView cordovaWebView;
    private String launchUrl;

    /**
     * Carries this activity as the context for the progress plugin's prepare and preform calls.
     */
    PipeParam param;

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, CordovaWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cordova_web);
        cordovaWeb = (SystemWebView) findViewById(R.id.cordova_web);
        findViewById(R.id.title_bar_web_details_lay).setVisibility(View.GONE);
    }


    private PipePlugin plugin;

    public void initData() {
        plugin = new ProgressPlugin(this);
        param = new PipeParam();
        param.setContext(this);

        // Reads the app's Cordova config so the web view gets its declared plugins and
        // preferences.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(cordovaWeb));
        // cordovaInterface comes from CordovaActivity, so initData has to run after
        // super.onCreate.
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        launchUrl = getIntent().getStringExtra("url");
        // A missing or empty url extra leaves the view blank instead of loading anything.
        if (!TextUtils.isEmpty(launchUrl)) {
            Log.e(CordovaWebActivity.class.getSimpleName(), "url:" + launchUrl);
            cordovaWebView.loadUrl(launchUrl);
        }

        SystemWebViewEngine webViewEngine = (SystemWebViewEngine) cordovaWebView.getEngine();
        cordovaWeb.setWebViewClient(new SystemWebViewClient(webViewEngine) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                boolean flag = false;
                // A tel: link is handed to the system with ACTION_VIEW, and returning true stops
                // the web view from loading it; every other link keeps Cordova's handling.
                if (url.startsWith("tel:")) {
                    Intent tempIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(tempIntent);
                    flag = true;
                } else {
                    flag = super.shouldOverrideUrlLoading(web, url);
                }

                return flag;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The indicator starts with each page load and is ended by preform in
                // onPageFinished.
                plugin.prepare(param);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                plugin.preform(param);
            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initAllViews(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the Cordova view built in initData after the activity's own destroy has run.
        cordovaWebView.handleDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results to Cordova so that a plugin which started another activity receives its
        // answer.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }
}
