/*
 * Abstraction over the SDK entry point that starts a payment with a completion callback.
 */
package com.rennemex.paysdk.task;

import com.rennemex.paysdk.entity.OrderInfo;

public interface TaskImpl {

	public PaySdkTask getPayTask(OrderInfo order, PayCallback callback);
}
