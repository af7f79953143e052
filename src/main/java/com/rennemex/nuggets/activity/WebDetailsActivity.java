/*
 * Shows a web page in a WebView under a title bar with back, share and favorite buttons,
 * configured by the extras that launch packs. initAllViews sets the layout and binds the view
 * fields, and initData relies on those fields, so it has to run after it. initData reads the
 * extras, shows or hides the title and buttons, configures and loads the WebView, and prepares the
 * share values and dialog. Share either opens the dialog at once or first fetches a code from the
 * server and appends it to the link. Favorite posts the article id, and back steps through the
 * WebView history before closing.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.AndroidUtil;
import com.rennemex.nuggets.widgets.ShareDialog;
import com.rennemex.nuggets.wxapi.WXsdk;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.utils.ACache;

public class WebDetailsActivity extends BaseActivity {
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.mTitleTextView)
    TextView mTextViewTitle;
    @Bind(R.id.mWebView)
    WebView mWebView;
    @Bind(R.id.mBtnShare)
    ImageButton mBtnShare;
    @Bind(R.id.btn_favorites)
    ImageButton brnFavorites;
    @Bind(R.id.refresh_progress)
    ProgressBar refreshProgress;
    @Bind(R.id.title_bar_web_details_lay)
    RelativeLayout titleBarWebDetailsLay;

    /**
     * Built once in initData and reused for every share.
     */
    private ShareDialog shareDialog;
    /**
     * The share fields start empty and are filled in initData; shareListener reads them when a
     * target is picked.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareLink = "";
    private String shareImgUrl = "";
    /**
     * Holds the last code returned by the server; requestServer appends it to url to form
     * shareLink.
     */
    private String shareCode = "";
    private String title = "";
    private String articleId = "";
    /**
     * initData overwrites this with the url extra, which is null when none was passed; that case
     * skips loading.
     */
    private String url = "https://www.baidu.com";
    private boolean isShowFavorites = false;
    private boolean isShowShare = false;
    /**
     * When true, a share click fetches a code from the server before the dialog is shown.
     */
    private boolean isRequetShareCode = false;

    /**
     * Packs the arguments into extras under the keys that initData reads back, so renaming a key
     * here means renaming it there too.
     */
    public static void launch(Activity activity, String title,String article_id, String url,
                              boolean isShowFavorites, boolean isShowShare,boolean isRequetShareCode) {
        Intent intent = new Intent(activity, WebDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("article_id", article_id);
        intent.putExtra("url", url);
        intent.putExtra("isShowFavorites", isShowFavorites);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isRequetShareCode", isRequetShareCode);
        activity.startActivity(intent);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_details);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initData() {
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        title = getIntent().getStringExtra("title");
        articleId = getIntent().getStringExtra("article_id");
        url = getIntent().getStringExtra("url");
        // Missing boolean extras default to false, so the favorite and share buttons stay hidden
        // unless the caller asks for them.
        isShowFavorites = getIntent().getBooleanExtra("isShowFavorites",false);
        isShowShare = getIntent().getBooleanExtra("isShowShare",false);
        isRequetShareCode = getIntent().getBooleanExtra("isRequetShareCode", false);

        // An empty or absent title keeps its space (INVISIBLE), while the hidden buttons use GONE
        // and give up their space.
        if (!TextUtils.isEmpty(title)) {
            mTextViewTitle.setText(title);
            mTextViewTitle.setVisibility(View.VISIBLE);
        } else {
            mTextViewTitle.setVisibility(View.INVISIBLE);
        }

        if (isShowFavorites) {
            brnFavorites.setVisibility(View.VISIBLE);
        } else {
            brnFavorites.setVisibility(View.GONE);
        }

        if (isShowShare) {
            mBtnShare.setVisibility(View.VISIBLE);
        } else {
            mBtnShare.setVisibility(View.GONE);
        }

        // Mixed content mode exists only from API 21; it lets an https page load http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A null or empty url loads nothing and leaves the share fields empty, so a later share
        // sends empty text.
        if (!TextUtils.isEmpty(url)) {
            // For titles containing a fixed marker text, the run of x characters in the url is
            // replaced by the stored phone before loading.
            if (!TextUtils.isEmpty(title) && title.contains("邀请办卡")) {
                String phone = CreateJJRequest.mSaveFileUtil.getPhone();
                url = url.replace("xxxxxxxxxxx",phone);
            }
            Log.e(">>-WebDetailsActivity", "url:" + url);
            mWebView.loadUrl(url);   //调用loadUrl方法为WebView加入链接
            // The share title puts the cached realName in front of a fixed phrase, and shareLink
            // starts as the page url.
            shareTitle = ACache.get(mContext).getAsString("realName")+"给您分享了一篇文章,点击查看";
            shareDescription = "递推宝";
            shareLink = url;
        }
        mWebView.setWebViewClient(new WebViewClient() {//重写WebViewClient类加载数据
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown whenever a page starts loading and hidden when it finishes, so
                // it also covers links followed inside the page.
                refreshProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshProgress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("webUrl", "url is--->" + url);
                // The url is loaded in this WebView and the call is consumed only when the url is
                // non-empty and no hit-test result exists; every other case falls back to the
                // default handling.
                WebView.HitTestResult result = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // The dialog reports the chosen target to shareListener, which reads the share fields at
        // that moment, so a link updated by requestServer is the one sent.
        shareDialog = new ShareDialog(this);
        shareDialog.setShareListener(shareListener);
    }

    /**
     * WECAHA and WXCIRCLE pass the same four share values with different target types; DUANXIN
     * sends description and link joined with no separator as an SMS with an empty recipient; other
     * types do nothing.
     */
    ShareDialog.ShareListener shareListener = new ShareDialog.ShareListener() {
        @Override
        public void onShare(ShareDialog.ShareType shareType) {
            if (shareType == ShareDialog.ShareType.WECAHA) {
                WXsdk.share(WebDetailsActivity.this, shareTitle, shareDescription, shareLink, shareImgUrl, WXsdk.WXtype.WECAHA);
            } else if (shareType == ShareDialog.ShareType.WXCIRCLE) {
                WXsdk.share(WebDetailsActivity.this, shareTitle, shareDescription, shareLink, shareImgUrl, WXsdk.WXtype.WXCIRCLE);
            } else if (shareType == ShareDialog.ShareType.DUANXIN) {
                AndroidUtil.sendSMS(WebDetailsActivity.this, "", shareDescription+shareLink);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Each case matches an id that the binder gives a listener; an id without a case does nothing.
     */
    @OnClick({R.id.mBackButton,R.id.mBtnShare,R.id.btn_favorites})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackButton:
                // Back walks the WebView history first and closes the screen only when there is no
                // earlier page, the same as onKeyDown.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.mBtnShare:
                // When a share code is required, the dialog opens only after requestServer gets a
                // success code.
                if (isRequetShareCode) {
                    requestServer();
                }else {
                    shareDialog.show();
                }
                break;
            case R.id.btn_favorites:
                requestCollection();
                break;
        }
    }

    /**
     * GETs a share token behind a progress plugin. On code 0000 the data is appended directly to
     * url; for example, a url ending in "id=" with data "AB" gives a link ending in "id=AB", and
     * then the dialog opens. Any other code toasts the server message, and a request error toasts
     * the error object.
     */
    private void requestServer() {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams requestParams = new JJRequestParams();
        requestParams.setUrl("/v1/merchant/share_token");
        request.addPlugin(new ProgressPlugin(this));
        request.get(requestParams, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int i, Object o) {
                CommonResBeen bean = (CommonResBeen) o;
                if (TextUtils.equals(bean.getCode(), "0000")) {
                    shareCode = bean.getData();
                    Log.e("分享码", "shareCode:" + shareCode);
                    shareLink = url+shareCode;
                    shareDialog.show();
                } else {
                    toast(bean.getMsg());
                }
            }

            @Override
            public void error(int i, Object o) {
                toast((String) o);
            }
        });
    }

    /**
     * 收藏
     */
    private void  requestCollection() {
        // POSTs the article id from the launch extras behind a progress plugin. Code 0000 shows a
        // success toast, any other code shows the server message, and a request error shows a
        // fixed failure toast.
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams requestParams = new JJRequestParams();
        requestParams.setUrl("/v1/user/collection");
        request.addPlugin(new ProgressPlugin(this));
        requestParams.put("article_id",articleId);
        request.post(requestParams, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int i, Object o) {
                CommonResBeen bean = (CommonResBeen) o;
                if (TextUtils.equals(bean.getCode(), "0000")) {
                    toast("收藏成功");
                } else {
                    toast(bean.getMsg());
                }
            }

            @Override
            public void error(int i, Object o) {
                toast("收藏失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed, either stepping back in the WebView history or closing
        // the screen; other keys go to the default handler.
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mWebView.canGoBack()) {
                mWebView.goBack();
            }else {
                finish();
            }
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
