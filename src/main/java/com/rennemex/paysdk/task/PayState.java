package com.rennemex.paysdk.task;

public enum PayState {
	/**
	 * handler refusePay.<br/>
	 * adj:拒绝支付
	 */
	REFUSE_PAY,
	/*** 支付成功 */
	RESULT_PAY_SUCCESS,
	/*** 支付失败 */
	RESULT_PAY_FAIL,
	/*** 支付异常 */
	RESULT_PAY_ERROR,
	/*** 取消支付 */
	RESULT_PAY_CANCLE
}
