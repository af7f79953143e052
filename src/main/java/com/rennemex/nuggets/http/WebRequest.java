package com.rennemex.nuggets.http;

import android.content.Context;

import com.dramevex.pipe.http.ConnectHelper;
import com.dramevex.pipe.request.AsyncHttpRequest;
import com.dramevex.pipe.request.JsonRequestParams;
import com.dramevex.pipe.request.PipeParam;
import com.dramevex.pipe.request.PipeRequest;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.request.PipeResponseHandler;

import java.util.concurrent.ConcurrentHashMap;

public class WebRequest extends AsyncHttpRequest implements PipeRequest<JsonRequestParams>{
	
	public WebRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	public void get(JsonRequestParams params, PipeResponse resp) {
		// getSubUrl must not be null, since contains is called on it directly.
		String url=params.getSubUrl();
		PipeParam mHttpParam=new PipeParam();
		if(url.contains("http://")||url.contains("https://")){
			mHttpParam.setUrl(url);
		}else{
			mHttpParam.setUrl(baseUrl+url);
		}
		// GET sends an empty header map; only POST sets a content type.
		ConcurrentHashMap<String, String> header=new ConcurrentHashMap<String, String>();
		mHttpParam.setList(params.getParamsList());
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.GET);
		mHttpParam.setCallBack(resp);
		mHttpParam.setCacheKey(url);
		mHttpParam.setmHeader(header);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);
	}

	@Override
	public void post(JsonRequestParams params, PipeResponse resp) {
		String url=params.getSubUrl();
		PipeParam mHttpParam=new PipeParam();
		if(url.contains("http://")||url.contains("https://")){
			mHttpParam.setUrl(url);
		}else{
			mHttpParam.setUrl(baseUrl+url);
		}
		ConcurrentHashMap<String, String> header=new ConcurrentHashMap<String, String>();
		// Tells the receiver the body is JSON in UTF-8.
		header.put("Content-Type", "application/json;charset=UTF-8");
		// The body comes from getParam rather than getParamsList, so POST sends no list
		// parameters.
		mHttpParam.setParams(params.getParam());
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
		mHttpParam.setCallBack(resp);
		mHttpParam.setCacheKey(url);
		mHttpParam.setmHeader(header);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);
	}
}
