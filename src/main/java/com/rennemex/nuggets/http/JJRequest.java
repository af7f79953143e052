package com.rennemex.nuggets.http;

import android.content.Context;
import android.text.TextUtils;

import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.jjservice.JsonParserPlugin;
import com.dramevex.jjservice.SignPlugin;
import com.dramevex.jjservice.util.SignUtil;
import com.dramevex.pipe.http.ConnectHelper;
import com.dramevex.pipe.request.AsyncHttpRequest;
import com.dramevex.pipe.request.PipeParam;
import com.dramevex.pipe.request.PipeRequest;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.request.PipeResponseHandler;
import com.dramevex.pipe.utils.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.message.BasicNameValuePair;

public class JJRequest extends AsyncHttpRequest implements PipeRequest<JJRequestParams> {

	public JJRequest(Context context, String url) {
		super(context, url);
		// SessionPlugin checks each response for the session-timeout code.
		addPlugin(new JsonParserPlugin(context));
		addPlugin(new SessionPlugin(context));// 超时处理
		addPlugin(new SignPlugin(context));
	}

	@Override
	public void get(JJRequestParams params, PipeResponse resp) {
		// A null path becomes empty, so the request goes to baseUrl alone.
		String url = params.getUrl();
		if (url == null) {
			url = "";
		}
		ConcurrentHashMap<String, String> map = params.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		// The context is handed to CreateJJRequest before its static createReq is called; the
		// returned instance is not kept.
		CreateJJRequest.getInstance(getContext());
		String req = CreateJJRequest.createReq(map);
		// 签名
		long time = System.currentTimeMillis();
		Log.d("reqContent", "reqContent=" + req);

		value.add(new BasicNameValuePair("req", req));
		value.add(new BasicNameValuePair("time", time + ""));

		// The sign covers req and time joined as one string, so with req R and time 1000 it is
		// computed from R1000, and the receiver can rebuild it from the two fields sent.
		value.add(new BasicNameValuePair("sign", SignUtil.onMD5Pwd(req + time)));
		PipeParam mHttpParam = new PipeParam();
		if (url.contains("http://") || url.contains("https://")) {
			mHttpParam.setUrl(url);
		} else {
			mHttpParam.setUrl(baseUrl + url);
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.GET);
		mHttpParam.setCallBack(resp);
		// The cache key is the path as passed, before baseUrl is added.
		mHttpParam.setCacheKey(url);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);

	}

	@Override
	public void post(JJRequestParams params, PipeResponse resp) {
		// Same steps as get, but sent as POST.
		String url = params.getUrl();
		if (url == null) {
			url = "";
		}
		ConcurrentHashMap<String, String> map = params.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		CreateJJRequest.getInstance(getContext());
		String req = CreateJJRequest.createReq(map);
		// 签名
		long time = System.currentTimeMillis();
		Log.d("reqContent", "reqContent=" + req);

		value.add(new BasicNameValuePair("req", req));
		value.add(new BasicNameValuePair("time", time + ""));

		value.add(new BasicNameValuePair("sign", SignUtil.onMD5Pwd(req + time)));
		PipeParam mHttpParam = new PipeParam();
		if (url.contains("http://") || url.contains("https://")) {
			mHttpParam.setUrl(url);
		} else {
			mHttpParam.setUrl(baseUrl + url);
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
		mHttpParam.setCallBack(resp);
		mHttpParam.setCacheKey(url);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);
	}

	/**
	 * Like post, but sends the time as ts and passes claz so the response can be parsed into T.
	 */
	public <T> void post(JJRequestParams params, final Class<T> claz, PipeResponse resp) {
		String url;
		if (params.getUrl() == null) {
			url = "";
		} else {
			url = params.getUrl();
		}
		ConcurrentHashMap<String, String> map = params.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		CreateJJRequest.getInstance(getContext());
		String req = CreateJJRequest.createReq(map);
		// 签名
		long time = System.currentTimeMillis();
		Log.d("reqContent", "reqContent=" + req);

		value.add(new BasicNameValuePair("req", req));
		value.add(new BasicNameValuePair("ts", time + ""));

		value.add(new BasicNameValuePair("sign", SignUtil.onMD5Pwd(req + time)));
		PipeParam mHttpParam = new PipeParam();
		// An empty path resolves to baseUrl alone, the same as the relative branch would give.
		if (TextUtils.isEmpty(url)) {
			mHttpParam.setUrl(baseUrl + url);
		} else {
			if (url.contains("http://") || url.contains("https://")) {
				mHttpParam.setUrl(url);
			} else {
				mHttpParam.setUrl(baseUrl + url);
			}
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
		mHttpParam.setCallBack(resp);
		mHttpParam.setCacheKey(url);
		mHttpParam.setClaz(claz);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);
	}

	/**
	 * Like get, but sends the time as ts and passes claz for parsing.
	 */
	public <T> void get(JJRequestParams params, final Class<T> claz, PipeResponse resp) {
		String url;
		if (params.getUrl() == null) {
			url = "";
		} else {
			url = params.getUrl();
		}
		ConcurrentHashMap<String, String> map = params.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		CreateJJRequest.getInstance(getContext());
		String req = CreateJJRequest.createReq(map);
		// 签名
		long time = System.currentTimeMillis();
		Log.d("reqContent", "reqContent=" + req);

		// Only the sent req is URL-encoded; the sign is computed over the unencoded req.
		value.add(new BasicNameValuePair("req", URLEncoder.encode(req)));
		value.add(new BasicNameValuePair("ts", time + ""));

		value.add(new BasicNameValuePair("sign", SignUtil.onMD5Pwd(req + time)));
		PipeParam mHttpParam = new PipeParam();
		if (TextUtils.isEmpty(url)) {
			mHttpParam.setUrl(baseUrl + url);
		} else {
			if (url.contains("http://") || url.contains("https://")) {
				mHttpParam.setUrl(url);
			} else {
				mHttpParam.setUrl(baseUrl + url);
			}
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.GET);
		mHttpParam.setCallBack(resp);
		mHttpParam.setCacheKey(url);
		mHttpParam.setClaz(claz);
		mHttpParam.setResHandler(new PipeResponseHandler());
		excute(mHttpParam);
	}
}
