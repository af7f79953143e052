/*
 * Shows a ProgressWebView without a title bar for a URL passed as an extra, and lets the page
 * close the screen by calling closeThisPage on a JavaScript object named jstonative. initAllViews
 * sets the layout and binds the view. initData uses that view to register the bridge, replace the
 * x run in the URL with the stored phone, and load it.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.widgets.ProgressWebView;
import com.dramevex.pipe.utils.SaveFileUtil;

public class WebDetailsNoTitleBarActivity extends BaseActivity {
    @Bind(R.id.webview)
    ProgressWebView mWebView;
    private String url = "https://www.baidu.com";

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, WebDetailsNoTitleBarActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_details_no_title);
        ButterKnife.bind(this);
        mWebView = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        // From API 17 page script can reach only methods marked @JavascriptInterface, so the
        // annotated class is used there; on older versions the plain public method is exposed.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.addJavaScript(new JsObject42After(), "jstonative");
        } else {
            mWebView.addJavaScript(new JsObject42Before(), "jstonative");
        }
        url = getIntent().getStringExtra("url");
        String phone = new SaveFileUtil(mContext).getPhone();
        url = url.replace("xxxxxxxxxxx",phone);
        mWebView.loadUrl(url);
    }

    class JsObject42After {
        @JavascriptInterface
        public void closeThisPage() {//closeThisPage方法为js需要调用的方法
            Log.e("JsObject42After", "执行JS脚本");
            // Closing the activity is the only effect of the bridge call; the page gets no return
            // value.
            finish();
        }
    }

    class JsObject42Before {
        public void closeThisPage() {//closeThisPage方法为js需要调用的方法
            Log.e("JsObject42Before", "执行JS脚本");
            finish();
        }
    }
}
