/*
 * Runs one HTTP request as a Callable on AsyncReq's pool and relays its progress to an
 * AbstractRespHandler. Each step is posted to the handler, which calls impl back in posting order:
 * START, then SUCCESS with the body or FAILURE with the exception, then FINISH. The one-argument
 * constructor alone reports an error without running a request.
 */
package com.pelteria.paysdk.http;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Title : 异步请求实例
 * 
 */

public class AsyncReqTask implements Callable<String> {
	/**
	 * On the constructing thread's Looper, or on the main Looper when that thread has none.
	 */
	private Handler handler;	//消息处理Handle	处理执行返回的信息
	private AbstractRespHandler impl;//回调接口类
	private AbstractHttpClient client;//请求客户端，构造时传入
	private HttpUriRequest request;		//请求体，构造时传入
	private HttpReqSetting reqSetting;  //请求设置类
	private final int START = 0,SUCCESS = 1,FAILURE = 2,FINISH = 3;//作为Handle传递的参数

	public AsyncReqTask(Throwable e, AbstractRespHandler impl) {
		this.impl = impl;
		this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					AsyncReqTask.this.handleMessage(msg);
				}
			};
		// The request constructor passes null, so nothing is posted until call runs.
		if (e != null)
			handler.sendMessage(handler.obtainMessage(FAILURE,e));
	}

	public AsyncReqTask(AbstractHttpClient client, HttpUriRequest request, AbstractRespHandler impl,HttpReqSetting reqSetting) {
		this(null, impl);
		this.client 	= client;
		this.request 	= request;
		this.reqSetting = reqSetting;
	}
	//处理返回的信息
	public void handleMessage(Message msg){
        // Runs on the handler's Looper (the constructing thread's, else the main one), so impl is
        // called there and not on the pool thread.
        switch (msg.what) {
        case SUCCESS:
             impl.onSuccess((String)msg.obj);
             break;
        case FAILURE:
             Throwable e=(Throwable)msg.obj;
             // The error text is the exception's message, which can be null.
             impl.onFailure(e,e.getMessage());
             break;
        case START:
             impl.onStart();
             break;
        case FINISH:
             impl.onFinish();
             break;
        default:
             break;}
		}
	@Override
	public String call() throws Exception {
	    // With a null impl the request is not executed, and call still returns ok.
	    if(impl!=null){
	        handler.sendEmptyMessage(START);
	        // Only IOException and its subclass ClientProtocolException are caught; a runtime
	        // exception escapes call, so neither FAILURE nor FINISH is posted.
	        try {
	        	   if(!NetworkUtil.getInstance().isNetworkAvailable())//网络已关，退出请求
	        		   handler.sendMessage(handler.obtainMessage(FAILURE,new NetworkErrorException("\u7f51\u7edc\u51fa\u9519!")));
	        	   else{//执行请求服务器
	        		   HttpResponse response = client.execute(request);
		        	   handler.sendMessage(handler.obtainMessage(SUCCESS,respParser(response)));  
	        	   }
	        } catch (ClientProtocolException e) {
	            handler.sendMessage(handler.obtainMessage(FAILURE,e));
	        } catch (IOException e) {
	            handler.sendMessage(handler.obtainMessage(FAILURE,e));
	        }
	        handler.sendEmptyMessage(FINISH);
	    }
		return "ok";
	}
	//获取请求消息
	private String respParser(HttpResponse response) throws IOException{
        String result="";
        if (response != null){//获取信息
            // Only status 200 yields a body; any other status or a null response gives an empty
            // string that still arrives as SUCCESS. Consuming the entity returns the connection to
            // the manager.
            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
            	HttpEntity httpEntity=new BufferedHttpEntity(response.getEntity());
            	// The body is read with the response encoding and URL-decoded with it, which also
            	// turns + into a space, before respDeCode runs.
            	result=respDeCode(URLDecoder.decode(EntityUtils.toString(httpEntity, reqSetting.getRespEncode()),reqSetting.getRespEncode()));
            }else if(response.getEntity()!=null){
            	response.getEntity().consumeContent();//释放连接
            }
        }
		return result;
	}
	
    private static String respDeCode(String src) {// 将\\uXXXX转义还原为字符
	    // For example backslash, u, 0, 0, 4, 1 becomes A; quoteReplacement stops a decoded dollar
	    // sign or backslash from being read as a group reference.
	    Pattern reUnicode = Pattern.compile("\\\\u([0-9a-zA-Z]{4})");
	    Matcher matcher = reUnicode.matcher(src);
	    StringBuffer sb = new StringBuffer(src.length());
	    while (matcher.find()) {
	        matcher.appendReplacement(sb,
	                Matcher.quoteReplacement(Character.toString((char) Integer.parseInt(matcher.group(1), 16))));
	    }
	    matcher.appendTail(sb);
	    return sb.toString();
    }

}
