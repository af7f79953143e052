/*
 * Callback base for AsyncReq: success and failure must be handled; start and finish default to
 * no-ops.
 */
package com.pelteria.paysdk.http;

/**
 * Title:	请求响应回调，onSuccess和onFailure必须实现
 *
 */
public abstract class AbstractRespHandler{
	protected abstract void onSuccess(String content);
	protected        void onStart(){}
	protected abstract void onFailure(Throwable e, String error);
	protected        void onFinish(){}
}
