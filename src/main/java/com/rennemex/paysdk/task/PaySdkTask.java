/*
 * Process-wide entry point that sets up logging, resource lookup, utilities and networking once,
 * then starts the payment screen for an order. getPayTask registers the caller's callback with the
 * shared PayResultListener before launching PayDetailActivity, so the result broadcast has a
 * receiver. It refuses new requests while a payment screen is marked open.
 */
package com.rennemex.paysdk.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelteria.paysdk.http.AsyncReq;
import com.pelteria.paysdk.log.CLog;
import com.pelteria.paysdk.log.CLogSetting;
import com.rennemex.paysdk.act.PayDetailActivity;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.utils.FindRIdUtils;
import com.rennemex.paysdk.utils.PaySdkUtils;

public final class PaySdkTask implements TaskImpl {
	private static PaySdkTask mSdkTask = null;
	private Context context;

	private PayResultListener payResultListener;

	private PaySdkTask(Context mContext) {
		super();
		context = mContext;
		CLog.init("PaySdk").setLogLevel(CLogSetting.LogLevel.debugAll);
		FindRIdUtils.getInstance().init(mContext);
		PaySdkUtils.getInstance().init(mContext);
		AsyncReq.getInstance().setNetwork(mContext).init().setConnectionTimeout(10);// 初始化网络
		payResultListener = new PayResultListener(context);
	}

	/**
	 * Lazy singleton: the Context from the first call is kept for the process, and contexts passed
	 * later are ignored.
	 */
	public synchronized static TaskImpl getInstance(Context mContext) {

		if (mSdkTask == null) {
			mSdkTask = new PaySdkTask(mContext);
		}
		return mSdkTask;
	}

	@Override
	public PaySdkTask getPayTask(OrderInfo order, PayCallback callback) {
		synchronized (payResultListener) {
			if (context == null || (order == null && callback != null)) {
				callback.result(PayState.REFUSE_PAY, "The following parameters cannot be null.支付取消");
			} else if (context == null || (order == null || callback == null)) {
				Log.e("Error!", "The following parameters cannot be null.支付取消");
			} else if (payResultListener.getCurrentState()) {// 可以支付
				payResultListener.setListener(callback);
				Intent intent = new Intent(context, PayDetailActivity.class);// 跳转创建并打开界面
				intent.putExtra("orderInfo", order);
				context.startActivity(intent);
			}
		}
		return mSdkTask;
	}
}
