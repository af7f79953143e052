/*
 * Callback through which the SDK reports a payment's final PayState and message.
 */
package com.rennemex.paysdk.impl;

import com.rennemex.paysdk.task.PayState;

public interface PaySdkImpl {
	
	public void result( PayState state, String msg);

}
