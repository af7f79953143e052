/*
 * Shows a web page in a Cordova-backed web view under a title bar with optional share and
 * favorites buttons, and shares the page link through a share dialog. launch packs the title, url
 * and three flags into the intent. initData reads them back, sets up the Cordova web view from the
 * parsed config, loads the url and seeds the share text. A share tap either opens the dialog at
 * once or first fetches a token that is appended to the link. The dialog's listener then sends the
 * title, description and link through WXsdk or by SMS.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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
import com.rennemex.nuggets.utils.log.Log;
import com.rennemex.nuggets.widgets.ShareDialog;
import com.rennemex.nuggets.wxapi.WXsdk;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.utils.ACache;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebShareActivity extends BaseActivity {

    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.mTitleTextView)
    TextView mTitleTextView;
    @Bind(R.id.mBtnShare)
    ImageButton mBtnShare;
    @Bind(R.id.btn_favorites)
    ImageButton btnFavorites;
    @Bind(R.id.cordova_web)
    SystemWebView cordovaWeb;
    @Bind(R.id.refresh_progress)
    ProgressBar refreshProgress;

    /**
     * Created at the end of initData; onClick and requestServer both show it, so a share tap
     * relies on initData having run.
     */
    private ShareDialog shareDialog;
    private CordovaWebView cordovaWebView;
    /**
     * The share fields start as empty strings, so the share calls get a value even if the page
     * never loads; shareImgUrl is never assigned in this class and stays empty.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareLink = "";
    private String shareImgUrl = "";
    private String shareCode = "";
    private String title = "";
    /**
     * This default is overwritten by the intent's url extra in initData; if the extra is absent
     * the field becomes null and no page is loaded.
     */
    private String url = "https://www.baidu.com";

    private boolean isShowFavorites = false;
    private boolean isShowShare = false;
    /**
     * When true, a share tap fetches a share token from the server before the dialog opens.
     */
    private boolean isRequetShareCode = false;

    /**
     * The extra keys written here must match the ones initData reads; there, each missing boolean
     * flag defaults to false.
     */
    public static void launch(Activity act, String title, String url, boolean isShowFavorites, boolean isShowShare, boolean isRequetShareCode) {
        Intent intent = new Intent(act, CordovaWebShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isShowFavorites", isShowFavorites);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isRequetShareCode", isRequetShareCode);
        act.startActivity(intent);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cordova_web);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isShowFavorites = getIntent().getBooleanExtra("isShowFavorites",false);
        isShowShare = getIntent().getBooleanExtra("isShowShare",false);
        isRequetShareCode = getIntent().getBooleanExtra("isRequetShareCode",false);

        if(!TextUtils.isEmpty(title)){
            mTitleTextView.setText(title);
            mTitleTextView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the title's space in the bar when the title is
            // empty or missing.
            mTitleTextView.setVisibility(View.INVISIBLE);
        }
        if(isShowFavorites){
            btnFavorites.setVisibility(View.VISIBLE);
        }else{
            btnFavorites.setVisibility(View.GONE);
        }
        if(isShowShare){
            mBtnShare.setVisibility(View.VISIBLE);
        }else{
            mBtnShare.setVisibility(View.GONE);
        }

        // The parser yields the plugin entries and preferences that init needs, and the engine
        // wraps the bound SystemWebView, so cordovaWeb must already be bound here.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(CordovaWebShareActivity.this);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(cordovaWeb));
        cordovaWebView.init(new MyCordovaInterfaceImpl(CordovaWebShareActivity.this), parser.getPluginEntries(), parser.getPreferences());

        // A null or empty url skips loading and leaves the share title, description and link as
        // empty strings.
        url = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(url)){
            Log.d("CordovaWebShareActivity","url:"+url);
            cordovaWeb.loadUrl(url);
            shareTitle = ACache.get(mContext).getAsString("realName")+"邀请您开通即付宝实名账户";
            shareDescription = "递推宝";
            // The link starts as the plain page url; requestServer replaces it with url plus token
            // only after a successful request.
            shareLink = url;
        }

        // This client is built on the same engine and calls super in both callbacks, so Cordova's
        // own page handling still runs while the page is hidden behind the progress bar during
        // loading.
        cordovaWeb.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) cordovaWebView.getEngine())
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                cordovaWeb.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // show the page only after a short delay so it is fully rendered
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cordovaWeb.setVisibility(View.VISIBLE);
                        refreshProgress.setVisibility(View.GONE);
                    }
                }, 500);

            }

        });

        shareDialog = new ShareDialog(this);
        shareDialog.setShareListener(shareListener);
    }

    /**
     * Keeps its own reference to the passed activity and returns it from getActivity; as a static
     * nested class it holds no hidden reference to the outer activity.
     */
    private static class MyCordovaInterfaceImpl extends CordovaInterfaceImpl {

        private Activity mActivity;

        public MyCordovaInterfaceImpl(Activity activity) {
            super(activity);
            this.mActivity = activity;
        }

        @Override
        public Activity getActivity() {
            return this.mActivity;
        }
    }

    /**
     * Back closes the screen. Share opens the dialog directly, or, when isRequetShareCode is set,
     * only after requestServer succeeds. Favorites has no action yet.
     */
    @OnClick({R.id.mBackButton, R.id.mBtnShare, R.id.btn_favorites})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            case R.id.mBtnShare:
                if(isRequetShareCode){
                    requestServer();
                }else{
                    shareDialog.show();
                }

                break;
            case R.id.btn_favorites:
                break;
        }
    }

    /**
     * Fetches a share token and appends it to the page url. ProgressPlugin shows progress during
     * the request. An error shows its message, and the dialog stays closed.
     */
    private void requestServer() {
        JJRequest mJJRequest = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams requestParams = new JJRequestParams();
        requestParams.setUrl("/v1/merchant/share_token");
        mJJRequest.addPlugin(new ProgressPlugin(this));
        mJJRequest.get(requestParams, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int flag, Object object) {
                CommonResBeen response = (CommonResBeen) object;
                // Only code 0000 counts as success; any other code shows the server message and
                // leaves shareLink unchanged.
                if (TextUtils.equals(response.getCode(), "0000")) {
                    shareCode = response.getData();
                    shareLink = url + shareCode;
                    shareDialog.show();
                } else {
                    toast(response.getMsg());
                }
            }

            @Override
            public void error(int flag, Object error) {
                // The error object is cast to String for the toast, so this relies on the request
                // layer passing a String.
                toast((String) error);
            }

        });
    }

    /**
     * WECAHA and WXCIRCLE both call WXsdk.share with the same title, description, link and image
     * url, differing only in the WXtype. DUANXIN opens SMS with an empty recipient and a body of
     * description followed by link. Any other type, and onCancel, do nothing.
     */
    ShareDialog.ShareListener shareListener = new ShareDialog.ShareListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onShare(ShareDialog.ShareType shareType) {
            if (shareType == ShareDialog.ShareType.WECAHA) {
                WXsdk.share(CordovaWebShareActivity.this, shareTitle, shareDescription, shareLink, shareImgUrl,
                        WXsdk.WXtype.WECAHA);
            } else if (shareType == ShareDialog.ShareType.WXCIRCLE) {
                WXsdk.share(CordovaWebShareActivity.this, shareTitle, shareDescription, shareLink, shareImgUrl,
                        WXsdk.WXtype.WXCIRCLE);
            } else if (shareType == ShareDialog.ShareType.DUANXIN) {
                AndroidUtil.sendSMS(CordovaWebShareActivity.this, "", shareDescription + shareLink);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the Cordova web view so its plugins and engine shut down with
        // the activity; cordovaWebView is assigned only in initData.
        cordovaWebView.handleDestroy();
    }

}
