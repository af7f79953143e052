/*
 * Shares a webpage link to WeChat through the Tencent SDK, either to a chat or to the timeline.
 * share first creates the static IWXAPI and checks the installed client's API level against
 * TIMELINE_SUPPORTED_VERSION. It then builds a message whose thumbnail is either the launcher
 * share icon or a downloaded image shrunk to a THUMB_SIZE square, and sends it with a timestamped
 * transaction id.
 */
package com.rennemex.nuggets.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WXsdk {

	private static IWXAPI api;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	// 微信支持朋友圈API的sdk版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	// 缩略图的宽高
	private static final int THUMB_SIZE = 120;
	public static boolean SHARE_NATIVE_TAG = false;

	public static IWXAPI getApi() {
		return api;
	}

	/**
	 * Reads the static api, so share or createWXAPI must have run first; on an unsupported client
	 * it also shows a short toast on the application context.
	 */
	public static boolean isSupportWX() {
		boolean isSupportWX = false;
		// 判断是否支持微信朋友圈
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			isSupportWX = true;
		} else {
			Toast.makeText(NuggetsApplication.getInstance(), "不支持微信分享", Toast.LENGTH_SHORT).show();
		}
		return isSupportWX;
	}

	/**
	 * 创建微信API实例
	 * 
	 * @param context
	 */
	private static void createWXAPI(Context context) {
		// 用appId创建IWXAPI
		api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
	}

	/**
	 * A new IWXAPI is made on every call, and getApi returns the latest one. SHARE_NATIVE_TAG is
	 * set only after a request is sent. An unsupported client, an IO error or an image URL that is
	 * not an image sends nothing.
	 */
	public static void share(Context context, String title, String content, String targetUrl,
			String imageUrl, WXtype wXtype) {
		createWXAPI(context);
		if (isSupportWX()) {
			try {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = targetUrl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = content;
				if (TextUtils.isEmpty(imageUrl)) {
					msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(
							context.getResources(), R.mipmap.ic_launcher_share), true);
				} else {
					// The image is fetched synchronously on the calling thread.
					URL url = new URL(imageUrl);
					// 参数为要下载的图片链接
					InputStream in = url.openStream();
					Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					if (bmp == null) {	// 不是图片，同读取失败
						throw new IOException("not an image: " + imageUrl);
					}
					// Scaled to 120 by 120 without keeping the aspect ratio; the full-size bitmap
					// is then recycled because only the thumbnail is kept.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, false);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// Only WECAHA picks the chat scene; WXCIRCLE goes to the timeline.
				if (wXtype == WXtype.WECAHA) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
				SHARE_NATIVE_TAG = true;
				return;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the current milliseconds to the type, e.g. "webpage" followed by the digits of
	 * System.currentTimeMillis(); a null type gives the digits alone.
	 */
	private static String buildTransaction(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public static enum WXtype {
		WECAHA, WXCIRCLE,
	}
}
