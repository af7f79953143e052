/*
 * Shows one customer's details, fetched from the server by the customer id passed in the launch
 * Intent. launch stores the id, initAllViews sets the layout and binds views, initData reads the
 * id back and calls requestServer. The success callback fills the text fields, keeps the mobile
 * number in phoneStr and picks a status string for each flag. onClick reads phoneStr for the call
 * dialog and opens local web pages for the status rows.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartatra.cn.manager.WebManager;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.rennemex.nuggets.bean.ClientDetailBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.AndroidUtil;
import com.rennemex.nuggets.utils.DialogUtil;
import com.rennemex.nuggets.utils.StrUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * 客户详情页面
 */
public class ClientDetailsActivity extends BaseActivity {

	// 客户姓名
	@Bind(R.id.et_name)
	TextView etName;
	// 客户电话号码
	@Bind(R.id.et_phone)
	TextView etPhone;
	// 客户身份证号码
	@Bind(R.id.et_id_card)
	TextView etIdCard;
	// 客户身份证有效期
	@Bind(R.id.tv_id_card_validity)
	TextView tvIdCardValidity;
	// 客户卡号
	@Bind(R.id.tv_id_account)
	TextView tvIdAccount;
	// 客户所在省市区
	@Bind(R.id.tv_area)
	TextView tvArea;
	// 客户详细地址
	@Bind(R.id.et_address)
	TextView etAddress;
	// 客户实名账户开立状态
	@Bind(R.id.tv_real_name_account_status)
	TextView tvRealNameAccountStatus;
	// 客户替你保状态
	@Bind(R.id.tv_replace_you_guaranteet_status)
	TextView tvReplaceYouGuaranteetStatus;
	// 客户一键代办状态
	@Bind(R.id.tv_one_key_proxy_status)
	TextView tvOneKeyProxyStatus;
	@Bind(R.id.ly_call_phone)
	RelativeLayout lyCallPhone;
	@Bind(R.id.rl_id_card_validity)
	RelativeLayout rlIdCardValidity;
	@Bind(R.id.rl_area)
	RelativeLayout rlArea;
	@Bind(R.id.ll_my)
	LinearLayout llMy;
	@Bind(R.id.lay_real_name_account_status)
	RelativeLayout layRealNameAccountStatus;
	@Bind(R.id.lay_replace_you_guaranteet_status)
	RelativeLayout layReplaceYouGuaranteetStatus;
	@Bind(R.id.lay_one_key_proxy_status)
	RelativeLayout layOneKeyProxyStatus;
	@Bind(R.id.mBackButton)
	ImageButton mBackButton;

	@Bind(R.id.mTitleTextView)
	TextView mTitleTextView;

	/**
	 * Starts empty and is set only by a successful response. If the call row is tapped before
	 * that, the confirm check fails on the empty string and the error toast is shown.
	 */
	private String phoneStr = "";
	
	/**
	 * 启动页
	 * 
	 * @param context
	 */
	public static void launch(Activity context, String customer_id) {
		// The extra key "customer_id" must match the one initData reads back with getStringExtra.
		Intent intent = new Intent(context, ClientDetailsActivity.class);
		intent.putExtra("customer_id", customer_id);
		context.startActivity(intent);
	}

	@Override
	public void initAllViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_client_details);
		ButterKnife.bind(this);
		mTitleTextView.setText(R.string.client_details_title);
		mBackButton.setImageResource(R.mipmap.icon_back);
		mBackButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		String customer_id = getIntent().getStringExtra("customer_id");
		// A missing extra yields null here. requestServer then sends it as the text "null",
		// because of the "" + concatenation.
		requestServer(customer_id);
	}

	@OnClick({ R.id.ly_call_phone, R.id.lay_real_name_account_status,
			R.id.lay_replace_you_guaranteet_status,
			R.id.lay_one_key_proxy_status, R.id.mBackButton })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ly_call_phone:
			// The prompt shows phoneStr as currently stored, so it can be blank before the detail
			// request returns. Validation happens only once the user confirms.
			DialogUtil.showConfirmDialog(mContext, "温馨提示", "是否联系该客户 "
					+ phoneStr, "确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Both checks must pass before dialing. An empty value or one that
							// fails StrUtil.isMobileNo shows the toast instead.
							if (!StrUtil.isEmpty(phoneStr)
									&& StrUtil.isMobileNo(phoneStr)) {
								AndroidUtil.callPhone(ClientDetailsActivity.this, phoneStr);
								
							}else{	
								ToastUtil.show(NuggetsApplication.getInstance(),"拨打的手机号码有误");
							}

					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			break;
		case R.id.lay_real_name_account_status:
			CordovaWebActivity.launch(this, "file:///"+WebManager.getInstance().getPath()+"OpenFor/index.html");
			break;
		case R.id.lay_replace_you_guaranteet_status:
			CordovaWebActivity.launch(this, "file:///"+WebManager.getInstance().getPath()+"protect/index.html");
			break;
		case R.id.lay_one_key_proxy_status:
			CordovaWebActivity.launch(this, "file:///"+WebManager.getInstance().getPath()+"agent/index.html");
			break;
		case R.id.mBackButton:
			finish();
			break;
		}
	}

	/********************************************** 接口对接 ***********************************************/
	private void requestServer(final String customer_id) {
		// Runs once from initData. The GET goes to the app base URL with a path under /v1/user and
		// the customer id as its only parameter.
		JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
		JJRequestParams params = new JJRequestParams();
		params.setUrl("/v1/user/customer_detail");
		params.put("customer_id", "" + customer_id);

		// The plugin is added before get so that it applies to this request.
		request.addPlugin(new ProgressPlugin(this));
		request.get(params, ClientDetailBean.class, new PipeResponse() {
			@Override
			public void success(int statusCode, Object response) {
				ClientDetailBean bean = (ClientDetailBean) response;
				// Only the code "0000" counts as success. Any other code leaves the fields as they
				// were and shows the server's message instead.
				if (TextUtils.equals(bean.getCode(), "0000")) {
					etName.setText(bean.getData().getName());
					etPhone.setText(bean.getData().getMobile());
					// The number is kept apart from its TextView so the call dialog can validate
					// and dial it later.
					phoneStr = bean.getData().getMobile();
					etIdCard.setText(bean.getData().getIdCard());
					tvIdCardValidity.setText(bean.getData().getIdCardTime());
					tvIdAccount.setText(bean.getData().getCardNo());
					tvArea.setText(bean.getData().getAddress());
					etAddress.setText(bean.getData().getAddressDetail());

					// Each boolean picks one of two string resources. For example, isOpen true
					// shows client_details_opened and false shows client_details_do_open, and the
					// same pattern holds for guarantee and recruit.
					if (bean.getData().isOpen()) {
						tvRealNameAccountStatus.setText(getResources()
								.getString(R.string.client_details_opened));
					} else {
						tvRealNameAccountStatus
								.setText(getResources()
										.getString(
												R.string.client_details_do_open));
					}
					if (bean.getData().isGuarantee()) {
						tvReplaceYouGuaranteetStatus.setText(getResources()
								.getString(
										R.string.client_details_guaranteed));
					} else {
						tvReplaceYouGuaranteetStatus.setText(getResources()
								.getString(
										R.string.client_details_do_guarantee));
					}
					if (bean.getData().isRecruit()) {
						tvOneKeyProxyStatus.setText(getResources().getString(
								R.string.client_details_recruit));
					} else {
						tvOneKeyProxyStatus.setText(getResources().getString(
								R.string.client_details_do_recruit));
					}
				} else {
					toast(bean.getMsg());
				}
			}

			@Override
			public void error(int statusCode, Object response) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated fields again after super.onCreate returns, against the content view
		// set at that point.
		ButterKnife.bind(this);
	}
}
