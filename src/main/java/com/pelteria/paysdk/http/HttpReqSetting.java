package com.pelteria.paysdk.http;

import org.apache.http.protocol.HTTP;

/**
 * Title : 配置类
 */
public final class HttpReqSetting {

	/**	CONTENT_TYPE  请求头Key_CONTENT_TYPE	值字段*/
	public String CONTENT_TYPE =  "application/x-www-form-urlencoded";
	/**	CONTENT_TYPE_UPLOAD_JSON  请求头Key_CONTENT_TYPE_UPLOAD_JSON	值字段 */
	public String CONTENT_TYPE_UPLOAD_JSON =  "application/json";

	/**	请求超时	*/
	private int connectionTimeout = 10,soTimeout=10;
	/**	请求、响应编码字段 */
	private String reqEncode = HTTP.UTF_8,respEncode=HTTP.UTF_8;
	
	/**
	 * 设置请求超时时间
	 * @param connectionTimeout 秒
	 */
	public HttpReqSetting setConnectionTimeout(int connectionTimeout) {
		// Given in seconds. The getter multiplies by 1000, so values above 2147483 overflow int.
		// HttpClient treats 0 as no timeout.
		this.connectionTimeout = connectionTimeout;
		return this;
	}
	
	/**
	 * 设置读取超时时间
	 * @param timeout 秒
	 */
	public HttpReqSetting setSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}
	
	/**
	 * 请求超时时间
	 */
	public int getConnectionTimeout() {
		// Read once by AsyncReq.init, so setting it later does not change the existing client.
		return connectionTimeout * 1000;//用户输入为秒，程序转换为毫秒
	}
	
	/**
	 * 读取超时时间
	 */
	public int getSoTimeout() {
		return soTimeout * 1000;//用户输入为秒，程序转换为毫秒
	}
	
	/**
	 * 获取请求编码
	 */
	public String getReqEncode() {
		return reqEncode;
	}
	
	/**
	 * 设置请求编码
	 */
	public void setReqEncode(String encode){
		// Applies to request bodies built after the call. The client's content-charset keeps the
		// value read at init.
		this.reqEncode = encode;
	}
	
	/**
	 * 获取响应编码
	 */
	public String getRespEncode() {
		return respEncode;
	}
	
	/**
	 * 设置响应编码
	 */
	public void setRespEncode(String encode){
		this.respEncode = encode;
	}
}
