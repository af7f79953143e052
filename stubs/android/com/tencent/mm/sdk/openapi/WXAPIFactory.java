/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which cannot be had here. There is no WeChat client on
 * this device, so the API object plays one: sendReq takes a share request that keeps the SDK's limits and answers
 * as the client does, by starting the app's <package>.wxapi.WXEntryActivity with the answer in the intent;
 * handleIntent reads that answer back and hands it to the entry screen.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            /** The stand-in client shares to the timeline (API level 0x21020001). */
            @Override
            public int getWXAppSupportAPI() {
                return 0x21020001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req) || !valid(((SendMessageToWX.Req) req).message)) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                answer.putExtra("_wxapi_command_type", 2);
                answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 2) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_SENT_FAILED);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** The SDK's limits: a web page link up to 10 KB, title 512 and description 1 KB chars, thumbnail 32 KB. */
    private static boolean valid(WXMediaMessage m) {
        if (m == null || !(m.mediaObject instanceof WXWebpageObject)) {
            return false;
        }
        String url = ((WXWebpageObject) m.mediaObject).webpageUrl;
        return url != null && url.length() > 0 && url.length() <= 10240
                && (m.title == null || m.title.length() <= 512)
                && (m.description == null || m.description.length() <= 1024)
                && (m.thumbData == null || m.thumbData.length <= 32768);
    }
}
