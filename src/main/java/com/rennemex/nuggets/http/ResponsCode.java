package com.rennemex.nuggets.http;

/**
 * 响应码
 */
public class ResponsCode {

	/**
	 * 请求成功
	 */
	public static final String SUCCESS_CODE = "0000";

	/**
	 * 会话超时
	 */
	public static final String SESSION_TIMEOUT = "0001";

	/**
	 * 签名校验失败
	 */
	public static final String SIGN_CHECK_ERROR = "0002";

	/**
	 * 参数错误
	 */
	public static final String PARAMETER_ERROR = "0003";

	/**
	 * 未知错误
	 */
	public static final String UNKNOWN_CODE = "0009";

	/**
	 * 未注册
	 */
	public static final String UNREGISTERED_CODE = "0015";
}
