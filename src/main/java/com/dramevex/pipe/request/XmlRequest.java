/*
 * Sends XML API calls as form POSTs. Each method renders the api name and parameter map into an
 * XML string via CreateRequest and wraps it as one form field named requestXml. It then hands a
 * new PipeParam, with its own PipeResponseHandler, to the inherited excute. The constructor
 * registers XmlToJsonPlugin and then JsonToObject. All three entry points, get included, send
 * POST; they differ only in whether they also store the context and a target class.
 */
package com.dramevex.pipe.request;

import android.content.Context;

import com.dramevex.pipe.http.ConnectHelper;
import com.dramevex.pipe.plugin.JsonToObject;
import com.dramevex.pipe.plugin.XmlToJsonPlugin;
import com.dramevex.pipe.utils.Log;
import com.dramevex.pipe.xml.CreateRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.message.BasicNameValuePair;

public class XmlRequest extends AsyncHttpRequest implements PipeRequest<JfXmlRequestParams>{

	
	public XmlRequest (Context context , String baseUrl ){
		super(context,baseUrl);
		this.addPlugin(new XmlToJsonPlugin());
		this.addPlugin(new JsonToObject());
	}
	@Override
	public void get(JfXmlRequestParams param, PipeResponse res) {
		// get still sends a POST, and unlike the post methods it leaves the param's context and
		// claz null.
		String url = param.getUrl();
		String api = param.getApi();
		ConcurrentHashMap<String,String> map = param.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		String str = CreateRequest.getInstance(this.getContext()).createSendData(api, map);
        value.add(new BasicNameValuePair("requestXml", str));
        PipeParam mHttpParam= new PipeParam();
        if(!url.contains("http://") && !url.contains("https://")){
			mHttpParam.setUrl(baseUrl+url);
		}else
		{
			mHttpParam.setUrl(url);
		}
        mHttpParam.setList(value);
        mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
        mHttpParam.setCallBack(res);
        // The key is the URL as given, before baseUrl is added, so a relative and an absolute form
        // of one endpoint get different keys.
        mHttpParam.setCacheKey(url);
        mHttpParam.setResHandler(new PipeResponseHandler());
        this.excute(mHttpParam);
	}

	/**
	 * Same as the plain post, plus the target class stored in claz for later stages to read.
	 */
	public <T> void post(JfXmlRequestParams param,final Class<T> claz, PipeResponse res){
		//POST 请求
		String url = param.getUrl();
		String api = param.getApi();
		ConcurrentHashMap<String,String> map = param.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		String str = CreateRequest.getInstance(this.getContext()).createSendData(api, map);
		Log.d("requestXml" , "requestXml=" + str);
		value.add(new BasicNameValuePair("requestXml", str));
		PipeParam mHttpParam= new PipeParam();
		if(!url.contains("http://") && !url.contains("https://")){
			mHttpParam.setUrl(baseUrl+url);
		}else
		{
			mHttpParam.setUrl(url);
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
		mHttpParam.setCallBack(res);
		mHttpParam.setCacheKey(url);
		mHttpParam.setClaz(claz);
		mHttpParam.setContext(this.getContext());
		
		mHttpParam.setResHandler(new PipeResponseHandler());
		this.excute(mHttpParam);
	}
	
	@Override
	public void post(JfXmlRequestParams param, PipeResponse res) {
		//POST 请求
		String url = param.getUrl();
		String api = param.getApi();
		ConcurrentHashMap<String,String> map = param.getParamMap();
		List<BasicNameValuePair> value = new ArrayList<BasicNameValuePair>();
		String str = CreateRequest.getInstance(this.getContext()).createSendData(api, map);
		Log.d("requestXml" , "requestXml=" + str);
		value.add(new BasicNameValuePair("requestXml", str));
		PipeParam mHttpParam= new PipeParam();
		if(!url.contains("http://") && !url.contains("https://")){
			mHttpParam.setUrl(baseUrl+url);
		}else
		{
			mHttpParam.setUrl(url);
		}
		mHttpParam.setList(value);
		mHttpParam.setMothod(ConnectHelper.REQUESTMETHOD.POST);
		mHttpParam.setCallBack(res);
		mHttpParam.setCacheKey(url);
		mHttpParam.setContext(this.getContext());
		
		mHttpParam.setResHandler(new PipeResponseHandler());
		this.excute(mHttpParam);
	}

}
