/*
 * Lets the user request a cash-out. Three text fields (amount, account, verification code) gate a
 * confirm button. A send-code link asks the server for a code and then counts down 60 seconds, and
 * confirm posts the three values. initAllViews must run before initData, because it inflates the
 * layout and binds the fields that initData uses. Every request reports through a toast: the
 * server's message on a response, or the error object cast to String on failure.
 */
package com.rennemex.nuggets.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.ToastUtil;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * 提现
 * 
 */
public class DrawingsActivity extends BaseActivity {

	@Bind(R.id.mTitleTextView)
	TextView tvTitle;
	@Bind(R.id.mBackButton)
	ImageButton mBackButton;
	@Bind(R.id.et_amount)
	EditText etAmount;
	@Bind(R.id.et_drawings_account)
	EditText etDrawingsAccount;
	@Bind(R.id.et_security_code)
	EditText etSecurityCode;
	@Bind(R.id.tv_send_security_code)
	TextView tvSendSecurityCode;
	@Bind(R.id.btn_confirm)
	Button btnConfirm;
	/**
	 * Replaced by a new timer on every send-code tap, and started only after the server answers
	 * with "0000".
	 */
	private TimeCount mTimeCount;// cancelled in onDestroy

	@Override
	public void initAllViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_drawings);
		// Binding must follow setContentView, since the bound views exist only once the layout is
		// inflated.
		ButterKnife.bind(this);
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setImageResource(R.mipmap.icon_back);
	}

	@Override
	public void initData() {
		tvTitle.setText(R.string.drawings_title);
		// One watcher serves all three fields because it rereads every field on each change
		// instead of using the edited text.
		EditChange mEditChange = new EditChange();
		etAmount.addTextChangedListener(mEditChange);
		etDrawingsAccount.addTextChangedListener(mEditChange);
		etSecurityCode.addTextChangedListener(mEditChange);
		// The button starts disabled and stays so until a text change leaves all three fields
		// non-empty.
		btnConfirm.setBackgroundResource(R.drawable.round_btn_disabled);
		btnConfirm.setEnabled(false);
		getDrawingCard();
	}

	private void getDrawingCard(){
	    JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
	    JJRequestParams params = new JJRequestParams();
	    params.setUrl("/user/card_list");
	    request.addPlugin(new ProgressPlugin(this));
	    // Fired on every open; the response only drives a toast, whatever its code.
	    request.get(params, CommonResBeen.class, new PipeResponse() {

	        @Override
	        public void success(int code, Object response) {
	            if(response != null){
	                CommonResBeen bean = (CommonResBeen) response;
	                if("0000".equals(bean.getCode())){
	                    toast(bean.getMsg());
	                }else{
	                    toast(bean.getMsg());
	                }
	            }
	        }

	        @Override
	        public void error(int code, Object response) {
	            ToastUtil.show(mContext, (String) response);
	        }
	    });
	}

	@OnClick({ R.id.tv_send_security_code, R.id.btn_confirm, R.id.mBackButton })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_security_code:
			sendSecurityCode();
			break;
		case R.id.btn_confirm:
			drawings();
			break;
		case R.id.mBackButton:
			finish();
			break;
		}
	}
	/** 验证码点击60秒后无法点击 */
	private void sendSecurityCode() {
		// The timer is built before the request but started only in the "0000" branch below, so a
		// failed send leaves the link as it was.
		mTimeCount = new TimeCount(60000, 1000);
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/public/send_verify_code");
        // The phone number comes from CreateJJRequest.mSaveFileUtil, not from any field on this
        // screen.
        params.put("mobile_phone", CreateJJRequest.mSaveFileUtil.getPhone());
        params.put("code_type", "0");
        request.addPlugin(new ProgressPlugin(this));
        request.get(params, CommonResBeen.class, new PipeResponse() {

            @Override
            public void success(int code, Object response) {
                if(response != null){
                    CommonResBeen bean = (CommonResBeen) response;
                    if("0000".equals(bean.getCode())){
                        toast(bean.getMsg());
                        mTimeCount.start();
                    }else{
                        toast(bean.getMsg());
                    }
                }
            }

            @Override
            public void error(int code, Object response) {
                ToastUtil.show(mContext, (String) response);
            }
        });
	}
	/** 提现申请 */
	private void drawings() {
		String amount = etAmount.getText().toString().trim();
		String securityCode = etSecurityCode.getText().toString().trim();
		String drawingsAccount = etDrawingsAccount.getText().toString().trim();

		// Checks run in the order amount, code, account, and only the first empty one is reported.
		// For example, an empty amount and an empty code toast only the amount hint. The fields
		// are rechecked here even though the watcher enables the button only when all three are
		// filled.
		if (TextUtils.isEmpty(amount)) {
			toast(R.string.drawings_hint_amount);
		} else if (TextUtils.isEmpty(securityCode)) {
			toast(R.string.drawings_hint_security_code);
		} else if (TextUtils.isEmpty(drawingsAccount)) {
			toast(R.string.drawings_hint_account);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btnConfirm.getWindowToken(), 0);
			
			JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
			JJRequestParams params = new JJRequestParams();
			params.setUrl("/user/cashpoints");
			params.put("amount", amount);
			params.put("account", drawingsAccount);
			params.put("code", securityCode);
			request.addPlugin(new ProgressPlugin(this));
			// Sent as POST with the trimmed text exactly as typed, so the amount is not parsed or
			// checked as a number on this side.
			request.post(params, CommonResBeen.class, new PipeResponse() {

				@Override
				public void success(int code, Object response) {
					if(response != null){
						CommonResBeen bean = (CommonResBeen) response;
						if("0000".equals(bean.getCode())){
							toast(bean.getMsg());
						}else{
							toast(bean.getMsg());
						}
					}
				}

				@Override
				public void error(int code, Object response) {
					ToastUtil.show(mContext, (String) response);
				}
			});
		}
	}

	/***
	 * EditText 输入监听：金额、提现账户、验证码三栏都有内容时确认按钮可点击，
	 * 任一栏为空时确认按钮不可点击 *
	 */
	class EditChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Rereads all three fields instead of s, so it does not matter which field changed.
			// For example, amount "100", account "" and code "1234" leave the button disabled.
			String amount = etAmount.getText().toString().trim();
			String account = etDrawingsAccount.getText().toString().trim();
			String securityCode = etSecurityCode.getText().toString().trim();
			boolean hasAmount = amount.length() > 0 ? true : false;
			boolean hasSecurityCode = securityCode.length() > 0 ? true : false;
			boolean hasAccount = account.length() > 0 ? true : false;
			if (hasAmount && hasSecurityCode && hasAccount) {
				// The background is swapped together with the enabled flag, so the look matches
				// whether taps are accepted.
				btnConfirm.setBackgroundResource(R.drawable.selector_yellow_btn);
				btnConfirm.setEnabled(true);
			} else {
				btnConfirm.setBackgroundResource(R.drawable.round_btn_disabled);
				btnConfirm.setEnabled(false);
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Null until the first send-code tap; cancelling stops ticks that would otherwise keep
		// updating this activity's view after it is destroyed.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

	/** 发送验证码后的倒计时 **/
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tvSendSecurityCode.setText(getResources().getString(R.string.reset_pwd_revalidate));
			tvSendSecurityCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is turned off on every tick, so the link stays blocked for the whole
			// minute until onFinish turns it back on.
			tvSendSecurityCode.setClickable(false);
			// Integer division drops the fraction, so 42500 ms left shows "42秒".
			tvSendSecurityCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
