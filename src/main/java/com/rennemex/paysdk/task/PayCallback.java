/*
 * Callback contract that delivers a payment's final state and its raw response text.
 */
package com.rennemex.paysdk.task;

public interface PayCallback {
	/* 支付结果返回 */
	public void result(PayState state,String payResponse);

}
