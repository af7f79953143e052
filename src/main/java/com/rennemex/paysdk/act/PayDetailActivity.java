/*
 * Shows the details of the order passed in the launching intent. The confirm button opens
 * PaySCardActivity with the same order, and the left button leaves through finishAct, which the
 * base class handles as back.
 */
package com.rennemex.paysdk.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennemex.paysdk.R;
import com.rennemex.paysdk.abs.AbstractViewClick;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.utils.PaySdkUtils;

public class PayDetailActivity extends BaseThemeActivity {

	private TextView titleTv;
	private TextView finishTv, orderNoTv, goodsNameTv, payNoTv, orderMoneyTv;
	private Button okPayBtn;
	private OrderInfo mOrder;

	@Override
	protected void create(Bundle savedInstanceState) {
		// Pushed first so the base back handling, which checks whether the top of that stack is
		// this class, can send the cancel result.
		pushActToStack(this);
		setContentView(getLayout("activity_paydetail"));
		initView();
	}

	private void initView() {
		titleTv = (TextView) findViewById(getId("tv_title"));
		finishTv = (TextView) findViewById(getId("left_btn"));
		orderNoTv = (TextView) findViewById(getId("tv_paydetail_order_no"));
		goodsNameTv = (TextView) findViewById(getId("tv_paydetail_goods_name"));
		payNoTv = (TextView) findViewById(getId("tv_paydetail_pay_no"));
		orderMoneyTv = (TextView) findViewById(getId("tv_paydetail_order_money"));
		okPayBtn = (Button) findViewById(getId("btn_paydetail_ok_pay"));

		// Needs an extras bundle on the intent; when orderInfo is missing, the order fields stay
		// empty and confirm passes a null order on.
		mOrder = (OrderInfo) getIntent().getExtras().get("orderInfo");

		titleTv.setText("" + getResources().getString(getString("tv_paydetail_title")));
		// This second call, with the compiled R id, sets the text that stays shown.
		titleTv.setText(getResources().getString(R.string.tv_paydetail_title));

		if (mOrder != null) {
			orderNoTv.setText("" + mOrder.getOrderID());
			goodsNameTv.setText("" + mOrder.getProductName());
			payNoTv.setText(getResources().getString(getString("tv_common_pay_swipecard")));
			orderMoneyTv.setText(PaySdkUtils.getInstance().fenToYuan(mOrder.getAmount()) + getResources().getString(getString("tv_common_yuan")));
		}

		finishTv.setOnClickListener(click);
		okPayBtn.setOnClickListener(click);
		// payNoTv goes through the click throttle but matches neither id below, so its clicks do
		// nothing.
		payNoTv.setOnClickListener(click);
	};

	AbstractViewClick click = new AbstractViewClick() {
		@Override
		public void onViewClick(View v) {
			if (v.getId() == getId("btn_paydetail_ok_pay")) {
				Intent intent = new Intent(context, PaySCardActivity.class);
				intent.putExtra("orderInfo", mOrder);
				startActivity(intent);
			} else if (v.getId() == getId("left_btn")) {
				finishAct();
			}
		};
	};

}
