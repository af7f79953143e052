/*
 * Listens for a single payment-result broadcast on an app-specific action, hands its state and
 * response text to the registered callback, then unregisters itself. setListener stores the
 * callback and calls init, which registers the receiver and marks a payment screen as open. The
 * receiver's release step then reopens the listener for the next payment.
 */
package com.rennemex.paysdk.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class PayResultListener {
	private boolean state = true;// true表示当前没有支付界面
	private Context context;
	private String action = "";
	private PayCallback callback;

	public PayResultListener(Context context) {
		this.context = context;
		// The action is the package name plus a fixed suffix, so each host app listens on its own
		// action string.
		action = this.context.getPackageName() + ".payresult.ACTION";
	}
	
	/* 支付结果的BroadcastReceiver */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (action.equals(intent.getAction())) {
				if (callback != null) {
					PayState payState = (PayState) intent.getSerializableExtra("PayState");
					String payResponse = intent.getExtras().getString("payResponse");
					try {
						callback.result(payState,payResponse);
					} catch (Exception e) {
					}
					// Runs even if the callback threw, so the receiver is unregistered and state
					// returns to true after one delivered result.
					realse();
				}
			}
		}
	};

	public void init() {
		state = false;
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction(action);
		// Below 33 only a sender holding the app's own signature permission (AndroidManifest) reaches it.
		if (android.os.Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, myFilter, Context.RECEIVER_NOT_EXPORTED); else
		context.registerReceiver(receiver, myFilter, context.getPackageName() + ".permission.PAY_RESULT", null);
	}

	public boolean getCurrentState() {
		return state;
	}

	public void setListener(PayCallback callback) {
		// The first callback wins: a later call does not replace one that is still waiting for a
		// result.
		if (this.callback == null) {
			this.callback = callback;
		}
		if (state) {
			init();
		}
	}

	private void realse() {
		state = true;
		callback = null;
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
