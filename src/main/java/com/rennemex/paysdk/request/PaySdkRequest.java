/*
 * Builds the signed JSON strings the SDK sends: a card payment request and a hand-signature
 * upload. Both put app_key and a timestamp under "mate" and the payload under "body". Both add a
 * "sign" field, the SHA-1 of "secret" + SHA1Util.sort(data) + the order's secret. For payments the
 * signed data covers appKey, timestamp and the full body text; for the upload it covers only
 * appKey and timestamp. Either method returns an empty string if building the JSON throws.
 */
package com.rennemex.paysdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelteria.library.ext.CardInfo;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.utils.PaySdkUtils;
import com.rennemex.paysdk.utils.SHA1Util;
import com.rennemex.paysdk.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySdkRequest {
	
	public String getPayRequestString(Context context,OrderInfo orderInfo, CardInfo sDataInfo,String path){
		JSONObject requestJson = new JSONObject();
		// Formats the current local time as 14 digits, year through second. The same value goes
		// into both mate and body, so they always agree.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		Date curDate = Calendar.getInstance().getTime();
		String timestamp = formatter.format(curDate);
		
		
		String payString = "";
		try {
			JSONObject mate = new JSONObject();
			mate.put("app_key", orderInfo.getAppKey());
			mate.put("timestamp", timestamp);
			requestJson.put("mate", mate);
			
			JSONObject jsonbody = new JSONObject();
			jsonbody.put("org_id", orderInfo.getOrgID());
			jsonbody.put("merchant_id",  orderInfo.getMerchantID());
			jsonbody.put("order_id",orderInfo.getOrderID());
			jsonbody.put("pay_method", "0");
			jsonbody.put("amount", orderInfo.getAmount());
			jsonbody.put("timestamp",timestamp);
			jsonbody.put("params",  orderInfo.getParams());
			jsonbody.put("card_info", sDataInfo.getCardInfo());
			jsonbody.put("card_password", sDataInfo.getPassword());
			jsonbody.put("encoding","utf-8");
			jsonbody.put("sys_order_id", Utils.INWARD_ORDER_ID);
			// A null or empty path is sent as an empty string instead, because org.json's put with
			// a null value removes the key rather than storing it.
			jsonbody.put("path", TextUtils.isEmpty(path)?"":path);
			// Fetches the transaction log number sent as trans_no and also writes it to the error
			// log.
			String terminalNo = PaySdkUtils.getInstance().getTransLogNo(context,false);
			Log.e("getPayRequestString","**** transLogNo: "+terminalNo);
			jsonbody.put("trans_no",terminalNo);
			jsonbody.put("longitude","30");
			jsonbody.put("latitude", "30");
			requestJson.put("body", jsonbody);

			// The text to sign is labels glued to values: "appKey" plus the key, "timestamp" plus
			// its 14 digits, then "body" plus the body JSON. It must be built after every body
			// field is put, or later fields fall outside the signature.
			StringBuffer dataSB = new StringBuffer();
			dataSB.append("appKey"+orderInfo.getAppKey());
			dataSB.append("timestamp"+timestamp);
			dataSB.append("body"+jsonbody.toString());

			StringBuffer signSB = new StringBuffer("secret");
			// org.json's toString escapes "/" as "\/", so undoing that makes the signed text use
			// plain slashes. The request string itself still carries the escaped form.
			signSB.append(SHA1Util.sort(dataSB.toString().replace("\\/", "/")));
			signSB.append(orderInfo.getSecret());
			requestJson.put("sign", SHA1Util.SHA1(signSB.toString()));
			payString = requestJson.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payString;
	}

	public String getUploadHandSignString(OrderInfo orderInfo,String bitmap){
		JSONObject requestJson = new JSONObject();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		Date curDate = Calendar.getInstance().getTime();
		String timestamp = formatter.format(curDate);
		String payString = "";
		try {
			JSONObject mate = new JSONObject();
			mate.put("app_key", orderInfo.getAppKey());
			mate.put("timestamp", timestamp);
			requestJson.put("mate", mate);
			
			JSONObject jsonbody = new JSONObject();
			jsonbody.put("org_id", orderInfo.getOrgID());
			jsonbody.put("merchent_id",  orderInfo.getMerchantID());
			jsonbody.put("order_id", orderInfo.getOrderID());
			jsonbody.put("hand_sign", bitmap);
			jsonbody.put("app_key", orderInfo.getAppKey());

			// The body is left out of this signed data, so hand_sign and the order fields are not
			// covered by the signature.
			StringBuffer dataSB = new StringBuffer();
			dataSB.append("appKey"+orderInfo.getAppKey());
			dataSB.append("timestamp"+timestamp);
			StringBuffer signSB = new StringBuffer("secret");
			signSB.append(SHA1Util.sort(dataSB.toString()));
			signSB.append(orderInfo.getSecret());
			requestJson.put("sign", SHA1Util.SHA1(signSB.toString()));
			requestJson.put("body", jsonbody);
			payString = requestJson.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payString;
		
	}
}
