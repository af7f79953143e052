/*
 * Cordova plugin that lets the web layer close the host activity or start a liveness check, an
 * ID-card front or back scan, or a horizontal or vertical bank-card scan, each in its own
 * activity. execute picks the action by name, stores the callback and launches the matching intent
 * through startActivityForResult with one of three request codes. onActivityResult routes by that
 * code to the matching result helper and sends any non-null JSON it returns to the stored
 * callback. Both ID sides share one code, as do both bank-card layouts, so the code alone does not
 * say which side or layout was scanned.
 */
package com.dramevex.jfservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sensetime.sample.liveness.tool.ScanBankCardResultUtils;
import com.sensetime.sample.liveness.tool.ScanBankCardUtils;
import com.sensetime.sample.liveness.tool.ScanIDCardResultUtils;
import com.sensetime.sample.liveness.tool.ScanIDCardUtils;
import com.sensetime.sample.liveness.tool.StartLivenessResultUtils;
import com.sensetime.sample.liveness.tool.StartLivenessUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFService extends CordovaPlugin {

	/**
	 * Callback of the most recent execute call; onActivityResult answers through it, so a second
	 * call made before a result arrives takes over that result.
	 */
	private CallbackContext mCallbackContext;

	private Context context;
	private CordovaInterface mCordovaInterface;
	private Activity activity;

	/**
	 * Request codes that tell onActivityResult which launched activity a result belongs to; the
	 * three values must stay distinct.
	 */
	private final int SCAN_ID_REQUEST_CODE = 102;
	private final int SCAN_BANK_REQUEST_CODE = 103;
	private final int START_DETECT_REQUEST_CODE = 104;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		context = cordova.getActivity();
		activity = cordova.getActivity();
		mCordovaInterface = cordova;

	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.mCallbackContext = callbackContext;
		// quit finishes the host activity and reports success at once; no activity result follows.
		if ("quit".equals(action)) {
			cordova.getActivity().finish();
			callbackContext.success();
		}
		/**开始活体检测*/
		else if ("startLiveness".equals(action)) {
			Intent livenessIntent = StartLivenessUtils.startLiveness(activity);
			mCordovaInterface.startActivityForResult(this, livenessIntent, START_DETECT_REQUEST_CODE);
		}
		/**身份证正面检测*/
		else if("cardIdSideFront".equals(action)){
			Intent scanIDFontIntent = ScanIDCardUtils.uploadID(context,ScanIDCardUtils.ID.FONT);
			mCordovaInterface.startActivityForResult(this, scanIDFontIntent, SCAN_ID_REQUEST_CODE);
		}
		/**身份证反面检测*/
		else if("cardIdSideBack".equals(action)) {
			Intent scanIDBackIntent = ScanIDCardUtils.uploadID(context,ScanIDCardUtils.ID.BACK);
			mCordovaInterface.startActivityForResult(this, scanIDBackIntent, SCAN_ID_REQUEST_CODE);
		}
		/**扫描银行卡-横*/
		else if("scanBankCardHorizontal".equals(action)) {
			Intent scanBankCardHorizontalIntent = ScanBankCardUtils.scanBankCard(context,ScanBankCardUtils.BankCard.Horizontal);
			mCordovaInterface.startActivityForResult(this, scanBankCardHorizontalIntent, SCAN_BANK_REQUEST_CODE);
		}
		/**扫描银行卡-竖*/
		else if("scanBankCardVertical".equals(action)) {
			Intent scanBankCardVerticalIntent = ScanBankCardUtils.scanBankCard(context,ScanBankCardUtils.BankCard.Vertical);
			mCordovaInterface.startActivityForResult(this, scanBankCardVerticalIntent, SCAN_BANK_REQUEST_CODE);
		} else {
			// Returning false tells Cordova the action name is not handled here.
			return false;
		}
		// Launching actions return true without answering the callback; the answer comes later
		// from onActivityResult.
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == START_DETECT_REQUEST_CODE) {
			JSONObject obj = StartLivenessResultUtils.startLiveness(context, requestCode, resultCode, intent);
			// When the helper returns null, nothing is sent to the callback.
			if (obj != null) {
				mCallbackContext.success(obj);
			}
		} else if (requestCode == SCAN_BANK_REQUEST_CODE) {
			JSONObject obj = ScanBankCardResultUtils.scanBankCard(context, requestCode, resultCode, intent);
			if (obj != null) {
				mCallbackContext.success(obj);
			}
		} else if (requestCode == SCAN_ID_REQUEST_CODE) {
			JSONObject obj = ScanIDCardResultUtils.scanIDCard(context, requestCode, resultCode, intent);
			if (obj != null) {
				mCallbackContext.success(obj);
			}
		}
	}
}
