/*
 * Receives the WeChat SDK's callback intents, which the shared IWXAPI from WXsdk dispatches to
 * onReq or onResp. A response shows a toast for its result code, clears WXsdk.SHARE_NATIVE_TAG and
 * closes the screen. Requests, and intents the API can't handle, just close it.
 */
package com.rennemex.nuggets.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rennemex.nuggets.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/** 微信回调页：收到分享结果后提示并关闭 */
public class EntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXsdk.getApi();
        if (api == null || !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.share_cancelled;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.share_denied;
                break;
            default:
                // Every other error code is shown as a failure.
                result = R.string.share_failed;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        WXsdk.SHARE_NATIVE_TAG = false;
        finish();
    }
}
