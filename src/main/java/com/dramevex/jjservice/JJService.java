/*
 * Cordova plugin for the app's web pages. Besides the liveness, ID-card and bank-card scans, it
 * returns stored session data, signs a request, opens a local page, sends the user back to sign-in
 * after the session expires, reads the cached location, and opens the client list to pick a mobile
 * number. Synchronous actions answer the callback inside execute. Launching actions start an
 * activity with a request code and answer later from onActivityResult through the stored callback.
 * Session values come from SaveFileUtil and ACache and are read at call time.
 */
package com.dramevex.jjservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartatra.cn.manager.WebManager;
import com.rennemex.nuggets.activity.ClientManagementActivity;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.activity.SignInActivity;
import com.rennemex.nuggets.utils.MyActivityManager;
import com.dramevex.jjservice.util.SignUtil;
import com.dramevex.pipe.utils.ACache;
import com.dramevex.pipe.utils.SaveFileUtil;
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

public class JJService extends CordovaPlugin {

	/**
	 * Request code for the client-list pick; it must differ from the other three codes so
	 * onActivityResult can route each result.
	 */
	private static final int GETMOBILENO_REQUESTCODE = 101;

	private CallbackContext mCallbackContext;

	private Context context;
	private CordovaInterface mCordovaInterface;
	private Activity activity;
	/**
	 * Created in initialize; getToken reads token, UUID and phone number from it.
	 */
	private SaveFileUtil mSaveFileUtil;

	private final int SCAN_ID_REQUEST_CODE = 102;
	private final int SCAN_BANK_REQUEST_CODE = 103;
	private final int START_DETECT_REQUEST_CODE = 104;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		context = cordova.getActivity();
		activity = cordova.getActivity();
		mCordovaInterface = cordova;
		mSaveFileUtil = new SaveFileUtil(context);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Only the latest callback is kept, and any pending activity result is delivered to it.
		this.mCallbackContext = callbackContext;
		if ("quit".equals(action)) {
			cordova.getActivity().finish();
			callbackContext.success();
		}
		/**获取token Uuid*/
		else if ("getToken".equals(action)){
			JSONObject obj = new JSONObject();
			obj.put("token", mSaveFileUtil.getToken());
			obj.put("uuid", mSaveFileUtil.getUUID());
			// idCardNo is read from ACache, not from SaveFileUtil.
			obj.put("idCardNo",ACache.get(cordova.getActivity()).getAsString("idCardNo"));
			obj.put("mobileNo",mSaveFileUtil.getPhone());
			callbackContext.success(obj);
		} else if ("md5".equals(action)){
			// args[0] must be a JSON object with a string field req. The whole object is copied
			// and given timestamp and sign, where sign is SignUtil.onMD5Pwd of req followed by the
			// timestamp, e.g. req "abc" at 1000 ms signs "abc1000".
			long ts = System.currentTimeMillis();
			String req = args.getString(0);
			String reqStr = args.getJSONObject(0).getString("req");
			JSONObject obj = new JSONObject(req);
			obj.put("timestamp", ts);
			obj.put("sign", SignUtil.onMD5Pwd(reqStr+ts));
			callbackContext.success(obj);
		} else if ("transition".equals(action)){
			// Builds a file URL by plain concatenation of the WebManager path and linkUrl, with no
			// separator added, then opens it in CordovaWebActivity; the callback is not answered.
			String linkUrl = args.getJSONObject(0).getString("linkUrl");
			String pathUrl = "file:///"+ WebManager.getInstance().getPath()+linkUrl;
			CordovaWebActivity.launch(cordova.getActivity(), pathUrl);
		} else if("doSDKPay".equals(action)){
			// 已识别，但不做处理
		}
		else if("OpenSignPanelWhenSessionExpired".equals(action)){
			// Clears the activity stack through MyActivityManager and finishes this activity
			// before starting sign-in with CLEAR_TOP and NEW_TASK; the callback is not answered.
			new MyActivityManager().removeAllActivity();
			cordova.getActivity().finish();
			Intent i = new Intent(context,SignInActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		/**跳转客户公海，然后将手机号返回*/
		else if("goToClientListGetMobileNo".equals(action)){
			// The Action extra asks ClientManagementActivity for a mobile number; the answer
			// arrives in onActivityResult under GETMOBILENO_REQUESTCODE.
			Intent i = new Intent(context, ClientManagementActivity.class);
			i.putExtra("Action", "getMobileNo");
			mCordovaInterface.startActivityForResult(this, i, GETMOBILENO_REQUESTCODE);
		} else if ("getLocation".equals(action)){
			JSONObject obj = new JSONObject();
			// City and Street are returned as city and address; a key missing from the cache gives
			// null, and JSONObject.put with a null value leaves that key out.
			String city = ACache.get(context).getAsString("City");
			String street = ACache.get(context).getAsString("Street");
			obj.put("city", city);
			obj.put("address", street);
			callbackContext.success(obj);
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
			return false;
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK answers the pick, so a cancelled pick sends nothing; a null mobileNo
		// yields an empty object, and the JSONException is ignored.
		if (requestCode == GETMOBILENO_REQUESTCODE && resultCode == Activity.RESULT_OK) {
			try {
				String mobileNo = intent.getStringExtra("mobileNo");
				JSONObject obj = new JSONObject();
				obj.put("mobileNo", mobileNo);
				mCallbackContext.success(obj);
			} catch (JSONException e) {
			}
		} else if (requestCode == START_DETECT_REQUEST_CODE) {
			// For every scan and liveness result, a null from the helper means no callback is
			// sent.
			JSONObject obj = StartLivenessResultUtils.startLiveness(context, requestCode, resultCode, intent);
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
