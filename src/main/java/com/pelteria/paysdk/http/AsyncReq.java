/*
 * Wraps one Apache DefaultHttpClient in a lazily created singleton and runs GET, POST and PUT on a
 * three-thread pool, reporting to an AbstractRespHandler through AsyncReqTask. init must run
 * before any request, since it creates the HttpReqSetting the client is built from. release shuts
 * the pool down and clears the singleton, so the next getInstance gives a fresh instance that
 * needs init again.
 */
package com.pelteria.paysdk.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicExpiresHandler;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Title  :	请求封装类
 * 
 */

public final class AsyncReq {
	/**
	 * 不要直接new此类，通过工厂方法获取
	 */
	public static AsyncReq getInstance() {
		if (mRequest == null)
			mRequest = new AsyncReq();
		return mRequest;
	}
	private DefaultHttpClient httpClient;
	private HttpReqSetting reqSetting;
	private static AsyncReq mRequest;
	/**
	 * With three threads, a fourth concurrent request waits in the pool's queue until one
	 * finishes.
	 */
	private final ExecutorService fixeThreadPool=Executors.newFixedThreadPool(3);//线程池

	private AsyncReq() {
	}
	public AsyncReq setNetwork(Context context){
		NetworkUtil.getInstance().init(context);
		return mRequest;
	}
	/**
	 * Accepts an empty expires attribute by leaving the cookie without an expiry date; other
	 * values are parsed with the RFC 1123, RFC 1036 and asctime patterns.
	 */
	class LenientCookieSpec extends BrowserCompatSpec {
		public LenientCookieSpec() {
			super();
			registerAttribHandler("expires", new BasicExpiresHandler(
					new String[] { DateUtils.PATTERN_RFC1123, DateUtils.PATTERN_RFC1036, DateUtils.PATTERN_ASCTIME }) {
				@Override
				public void parse(final SetCookie cookie, final String value)
						throws MalformedCookieException {
					if (TextUtils.isEmpty(value))
						cookie.setExpiryDate(null);
					else
						super.parse(cookie, value);
				}
			});
		}
	}
	private DefaultHttpClient getHttpClient() {
		if(reqSetting==null)throw new NullPointerException("Please first initialize code:AsyncReq.getInstance().init()");
		HttpParams httpParameters = new BasicHttpParams();
		// The getters turn seconds into milliseconds, so the default 10 becomes 10000 ms. Timeouts
		// are read only here, so values set on the HttpReqSetting after init do not reach this
		// client.
		HttpConnectionParams.setConnectionTimeout(httpParameters, reqSetting.getConnectionTimeout());//加载最大连接时间
		HttpConnectionParams.setSoTimeout(httpParameters, reqSetting.getSoTimeout());//读取超时时间
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
		DefaultHttpClient hpclient = new DefaultHttpClient(cm, httpParameters);
        hpclient.getParams().setParameter("http.protocol.content-charset", reqSetting.getReqEncode());
        hpclient.getCookieSpecs().register("lenient", new CookieSpecFactory() {
			@Override
			public CookieSpec newInstance(HttpParams params) {
				return new LenientCookieSpec();
			}
		});
		// The lenient spec is registered under a name and then selected as the cookie policy; the
		// two names must match.
		HttpClientParams.setCookiePolicy(hpclient.getParams(), "lenient");
		return hpclient;
	}

	/**
	 * 加载配置接口，只有执行了此方法后，才能接收到Get或者Post请求
	 */
	public HttpReqSetting init(){
		reqSetting=new HttpReqSetting();
		// reqSetting is assigned before the client is built, because getHttpClient reads it and
		// throws when it is null.
		httpClient=getHttpClient();
		return reqSetting;
	}
	/**
	 * get请求封装
	 * @param url	请求域名
	 * @param impl	消息接口
	 */
	public void get(String url, AbstractRespHandler impl) {
		httpCheck(url, impl);
	  	HttpUriRequest httpGet=new HttpGet(url);
	  	sendRequest(httpGet,impl);
	}
	/**
	 * post请求封装
	 * @param url		请求域名
	 * @param context	请求实体
	 * @param impl		消息接口
	 */
	public void post(String url, String context, AbstractRespHandler impl) {
		httpCheck(url, impl);
		HttpEntityEnclosingRequestBase httpPost=new HttpPost(url);
		// The header is always the JSON type, not the CONTENT_TYPE form value.
		httpPost.addHeader("Content-Type", reqSetting.CONTENT_TYPE_UPLOAD_JSON);
		httpPost=addEntity(context, httpPost);
		sendRequest(httpPost, impl);
	}
	public void put(String url, String context, AbstractRespHandler impl) {
		httpCheck(url, impl);
		HttpEntityEnclosingRequestBase httpPut=new HttpPut(url);
		httpPut.addHeader("Content-Type", reqSetting.CONTENT_TYPE_UPLOAD_JSON);
		httpPut=addEntity(context, httpPut);
		sendRequest(httpPut, impl);
	}
	//添加请求实体
	private HttpEntityEnclosingRequestBase addEntity(String context, HttpEntityEnclosingRequestBase httpPost){
		try {
			// A null body leaves the request without an entity; if UnsupportedCharsetException is
			// thrown, the request also goes out without a body.
			if (context != null)
				httpPost.setEntity(new StringEntity("" + context, reqSetting.getReqEncode()));
		} catch (java.nio.charset.UnsupportedCharsetException e) {
		}
		return httpPost;
	}
	//判断网络和url
	private void httpCheck(String url, AbstractRespHandler impl) {
		if(!(url.startsWith("http://")||url.startsWith("https://")))
			new AsyncReqTask(new Error(url+" error! check your http or https."), impl);
	  	else if(!NetworkUtil.getInstance().isNetworkAvailable())//网络错误，开启网络设置
			NetworkUtil.getInstance().openNetworkSetting();
	}
	//具体的请求方法
	private void sendRequest(HttpUriRequest request, AbstractRespHandler impl) {
	    try {
	      // On an interrupted calling thread the request is dropped and impl gets no callback.
	      if (!Thread.currentThread().isInterrupted()){
	        fixeThreadPool.submit(new AsyncReqTask(httpClient, request, impl, reqSetting));
	      }
	    } catch (Exception e) {
	    	// If the pool rejects the task, for example after release has shut it down, impl
	    	// receives the exception as a failure.
	    	new AsyncReqTask(e, impl);
	    }
	}
	/**
	 * 释放连接和连接池
	 */
	public void release(){
		// shutdownNow interrupts running tasks and drops queued ones, so those requests may never
		// call back.
		this.httpClient = null;//防止再次使用实例请求
		this.reqSetting=null;
		if (fixeThreadPool != null)
			fixeThreadPool.shutdownNow();
		mRequest=null;
	}
}
