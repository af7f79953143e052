/*
 * Mutable carrier for one request and its outcome. A request class such as XmlRequest fills in the
 * URL, method, body data, callback and handler. ConnectHelper reads these to send the call and
 * stores the HttpResponse. PipeResponseHandler then stores the body text in responseStr and calls
 * the plugins and callback. XmlRequest makes a new instance for every call, so its fields describe
 * one request.
 */
package com.dramevex.pipe.request;

import android.content.Context;

import com.dramevex.pipe.http.ConnectHelper;
import com.dramevex.pipe.plugin.PipePlugin;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

/**
 * T is the type whose Class object is stored in claz.
 */
public class PipeParam<T,C extends T> {
	private Class<T> claz;
	private String url;
	/**
	 * Name/value pairs: GET appends them to the query string, while POST and PUT form-encode them
	 * as the body.
	 */
	private List<BasicNameValuePair> list;
	private ConnectHelper.REQUESTMETHOD mothod;
	private PipeResponse callBack;
	/**
	 * When non-null, a POST sends this string as its raw body and the list is ignored.
	 */
	private String params;
	private PipeResponseHandler resHandler;
	/**
	 * Set by ConnectHelper.execute only when a response arrives; PipeResponseHandler treats null
	 * as a failed request.
	 */
	private HttpResponse response;
	/**
	 * PipeResponseHandler reads this list without a null check, so it must be set before a
	 * response is handled.
	 */
	private List<PipePlugin> plugins;
	private Context context;
	private String cacheKey;//内存缓存key
	/**
	 * Holds either the response body or, after a failure, a fixed error text, so callbacks always
	 * receive a string here.
	 */
	private String responseStr;  //服务器返回的字符串
    /**
     * Applied after ConnectHelper's default headers, so a key here replaces the default of the
     * same name.
     */
    private ConcurrentHashMap<String, String> mHeader;
    
    public Class<T> getClaz() {
		return claz;
	}

	public void setClaz(Class<T> claz) {
		this.claz = claz;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<BasicNameValuePair> getList() {
		return list;
	}

	public void setList(List<BasicNameValuePair> list) {
		this.list = list;
	}

	public ConnectHelper.REQUESTMETHOD getMothod() {
		return mothod;
	}

	public void setMothod(ConnectHelper.REQUESTMETHOD mothod) {
		this.mothod = mothod;
	}

	public PipeResponse getCallBack() {
		return callBack;
	}

	public void setCallBack(PipeResponse callBack) {
		this.callBack = callBack;
	}


	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public PipeResponseHandler getResHandler() {
		return resHandler;
	}

	public void setResHandler(PipeResponseHandler resHandler) {
		this.resHandler = resHandler;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void setResponse(HttpResponse response) {
		this.response = response;
	}

	public List<PipePlugin> getPlugins() {
		return plugins;
	}

	public void setPlugins(List<PipePlugin> plugins) {
		this.plugins = plugins;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getResponseStr() {
		return responseStr;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

    public ConcurrentHashMap<String, String> getmHeader() {
        return mHeader;
    }

    public void setmHeader(ConcurrentHashMap<String, String> mHeader) {
        this.mHeader = mHeader;
    }

	
}
