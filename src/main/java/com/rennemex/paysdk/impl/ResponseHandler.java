/*
 * Same flow as PayResponseHandler, except that a "0000" reply hands "result" over as a JSONObject
 * through the overloaded onSuccess. Any other code, a parse failure or a transport failure calls
 * onError.
 */
package com.rennemex.paysdk.impl;

import com.pelteria.paysdk.http.AbstractRespHandler;
import com.pelteria.paysdk.log.CLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler extends AbstractRespHandler {
	
	private String errorCode = "-1";
	
	@Override
	protected void onSuccess(String result) {
		CLog.d("请求成功:%s", result);
		try {
			JSONObject jsonData = new JSONObject(result);
			JSONObject mate = jsonData.getJSONObject("mate");
			if("0000".equals(mate.getString("code"))){
				onSuccess(jsonData.getJSONObject("result"));
			}else{
				onError( mate.getString("code"),mate.getString("msg"));
			}
		} catch (JSONException e) {
			// A reply whose "result" is missing or is not an object also lands here with code
			// "-1", even when its mate code was "0000".
			onError( errorCode,"解析异常!");
		}
	}

	@Override
	protected void onFailure(Throwable e, String msg) {
		CLog.d("请求失败:%s", msg);
		onError( errorCode,  msg);
	}
	
	protected abstract void onSuccess(JSONObject result);
	
	protected abstract void onError(String errorCode,  String msg);

}
