/*
 * Screen for resetting a password with a phone number and a verification code. initAllViews
 * inflates and binds the layout. initData then uses those bound views, so it has to run after
 * initAllViews; it attaches one TextWatcher to all four inputs and disables both actions. The
 * watcher enables sending at 11 phone characters and enables reset once all four fields are
 * non-empty. Sending checks the phone, requests a code and, on success, starts a TimeCount that
 * relabels the send view each second. Resetting validates the inputs, encodes the password, posts
 * it and, on success, clears the stored token and returns to MainActivity.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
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
import com.rennemex.nuggets.utils.Coder;
import com.rennemex.nuggets.utils.MD5Tool;
import com.rennemex.nuggets.utils.RSACoder;
import com.rennemex.nuggets.utils.StrUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.utils.SaveFileUtil;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_security_code)
    EditText etSecurityCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_re_pwd)
    EditText etRePwd;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.tv_send_security_code)
    TextView sendSecurityCode;// 发送验证码
    /**
     * A new timer replaces this one each time a phone number passes the check in sendSecurityCode,
     * and it is started only after the server answers 0000.
     */
    private TimeCount mTimeCount;// cancelled in onDestroy

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);
        // Binding must follow setContentView, because the binder finds the ids in the inflated
        // layout; every @Bind field is null until this call.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.reset_pwd_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
    }

    @Override
    public void initData() {
        // One watcher instance serves all four fields. It ignores which field changed and rereads
        // every field on each edit.
        EditChange mEditChange = new EditChange();
        etPhone.addTextChangedListener(mEditChange);
        etSecurityCode.addTextChangedListener(mEditChange);
        etNewPwd.addTextChangedListener(mEditChange);
        etRePwd.addTextChangedListener(mEditChange);

        // Both actions start disabled because the fields start empty; only EditChange turns them
        // back on.
        btnReset.setBackgroundResource(R.drawable.round_btn_disabled);
        btnReset.setEnabled(false);
        sendSecurityCode.setBackgroundResource(R.color.app_grey_d7d7d7);
        sendSecurityCode.setEnabled(false);
    }

    @OnClick({R.id.mBackButton, R.id.tv_send_security_code, R.id.btn_reset})
    public void onClick(View view) {
        // All three clickable views share this handler and are told apart by id. Any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.mBackButton:
                this.finish();
                break;

            case R.id.tv_send_security_code:// 发送验证码
                sendSecurityCode();
                break;

            case R.id.btn_reset:// 重置密码
                checkInput();
                break;
        }
    }

    private void sendSecurityCode() {
        final String phone = etPhone.getText().toString().trim();

        // The phone is checked again here because the watcher enables the send view on length
        // alone, not on content; StrUtil.isMobileNo decides what counts as a valid number.
        if(!StrUtil.isMobileNo(phone)) {
            toast(R.string.reset_pwd_hint_right_phone);
            return;
        }

        // Builds a 60000 ms countdown that ticks every 1000 ms. It is only created here and is
        // started in the success callback.
        mTimeCount = new TimeCount(60000, 1000);

        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        // The phone number and code_type go in a GET to the send_verify_code path on APP_URL.
        params.setUrl("/v1/public/send_verify_code");
        params.put("mobile_phone", phone);
        params.put("code_type", "0");
        request.addPlugin(new ProgressPlugin(this));
        request.get(params, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int code, Object body) {
                // A null body is ignored: no toast is shown and no countdown starts.
                if(body != null) {
                    CommonResBeen bean = (CommonResBeen) body;
                    // The server's message is shown in both branches. Only 0000 starts the
                    // countdown, so after a rejected request the send view stays clickable.
                    if("0000".equals(bean.getCode())) {// 0000 表示请求成功
                        toast(bean.getMsg());
                        mTimeCount.start();// 开始验证码倒计时1分钟
                    } else {
                        toast(bean.getMsg());
                    }
                }
            }

            @Override
            public void error(int code, Object body) {
                // The error path expects the body to be the message text, which it shows directly.
                ToastUtil.show(mContext, (String)body);
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the user sees one hint at
     * a time: phone, code, new password, repeat, match, then length.
     */
    private void checkInput() {
        final String phone = etPhone.getText().toString().trim();
        final String securityCode = etSecurityCode.getText().toString().trim();
        final String newPwd = etNewPwd.getText().toString().trim();
        final String rePwd = etRePwd.getText().toString().trim();

        if(TextUtils.isEmpty(phone)) {
            toast(R.string.reset_pwd_hint_phone);
            return;
        }
        if(TextUtils.isEmpty(securityCode)) {
            toast(R.string.reset_pwd_hint_security_code);
            return;
        }
        if(TextUtils.isEmpty(newPwd)) {
            toast(R.string.reset_pwd_hint_new_pwd);
            return;
        }
        if(TextUtils.isEmpty(rePwd)) {
            toast(R.string.reset_pwd_hint_re_pwd);
            return;
        }
        // Execution continues only when the two trimmed entries have equal content. For example,
        // abc123 against abc124 shows the different-passwords hint.
        if(newPwd != rePwd && !newPwd.equals(rePwd)) {
            toast(R.string.reset_pwd_hint_different);
            return;
        }
        // Length is measured on the trimmed text, and 6 to 18 characters inclusive pass. For
        // example, 'abcde' (5) fails, 'abcdef' (6) passes and a 19-character password fails.
        if(newPwd.length() < 6 || newPwd.length() > 18) {
            toast(R.string.reset_pwd_hint_rule);
            return;
        }

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the reset button's window token before the request
        // starts.
        imm.hideSoftInputFromWindow(btnReset.getWindowToken(), 0);

        // 发起网络请求修改密码
        doResetPwd(phone, securityCode, newPwd);
    }

    /********************************************
     * RSA加密的公钥
     ********************************************
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtkDylJ1SW6gRzl2qpzzFIwi+61Wni/ZtvmDqC0X6LGHGc0GuYf6uzGFitJ8aHOneOa59Np3ZnbOAd1rySLvmL600Zw1T53LlIlIesQktHfNWNejgCyR2I3quBSGi2jDDb7TQtGSzNLYVAwWHFk2vPYPcIpJImiifX4Gsn0lfrOQIDAQAB";

    /**
     * 修改密码
     *
     * @param phone        手机号
     * @param securityCode 验证码
     * @param newPwd       密码
     */
    private void doResetPwd(String phone, String securityCode, String newPwd) {
        String password = "";
        // MD5Tool.md5 returns a string, so RSA encrypts that string's UTF-8 bytes. Base64 then
        // turns the binary ciphertext into text that fits a request parameter.
        try {
            //先对密码进行MD5加密，再使用公钥加密，再使用base64加密
            password = Coder.encryptBASE64(RSACoder.encryptByPublicKey(MD5Tool.md5(newPwd).getBytes("UTF-8"), publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        // The phone goes as user_name, the code as code_msg and the encoded password as
        // new_password; the plain-text password is not among the parameters.
        params.setUrl("/v1/public/reset_password");
        params.put("user_name", phone);
        params.put("code_msg", securityCode);
        params.put("new_password", password);
        request.addPlugin(new ProgressPlugin(this));
        request.post(params, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int code, Object body) {
                if(null!=body){
                    CommonResBeen been = (CommonResBeen) body;
                    // On 0000 the saved token is set to empty. MainActivity is then started with
                    // CLEAR_TOP | NEW_TASK, which closes the activities above an existing
                    // MainActivity in its task, and this screen finishes.
                    if("0000".equals(been.getCode())) {
                        toast(been.getMsg());

                        SaveFileUtil mSaveFileUtil = new SaveFileUtil(ResetPwdActivity.this);
                        mSaveFileUtil.setToken("");
                        Intent i = new Intent(ResetPwdActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        toast(been.getMsg());
                    }
                }
            }

            @Override
            public void error(int code, Object body) {
                toast((String)body);
            }
        });
    }

    /**
     * EditText输入文本变化监听
     */
    class EditChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after an edit to any of the four fields and recomputes both buttons from scratch,
         * so the order of the edits does not matter.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String phone = etPhone.getText().toString().trim();
            String securityCode = etSecurityCode.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString().trim();
            String rePwd = etRePwd.getText().toString().trim();
            boolean isPhone = phone.length() > 0 ? true : false;
            boolean isSecurityCode = securityCode.length() > 0 ? true : false;
            boolean isNewPwd = newPwd.length() > 0 ? true : false;
            boolean isRePwd = rePwd.length() > 0 ? true : false;

            // Only a length of exactly 11 enables sending; 10 or 12 characters disable it again.
            // The content is checked later, in sendSecurityCode.
            if(11 == phone.length()) {
                sendSecurityCode.setBackgroundResource(R.color.app_yellow_F19D37);
                sendSecurityCode.setEnabled(true);
            } else {
                sendSecurityCode.setBackgroundResource(R.color.app_grey_d7d7d7);
                sendSecurityCode.setEnabled(false);
            }

            // Enabling needs only non-empty trimmed text in all four fields; the format, match and
            // length rules are left to checkInput.
            if(isPhone && isSecurityCode && isNewPwd && isRePwd) {
                btnReset.setBackgroundResource(R.drawable.selector_yellow_btn);
                btnReset.setEnabled(true);
            } else {
                btnReset.setBackgroundResource(R.drawable.round_btn_disabled);
                btnReset.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mTimeCount is null until a send attempt passes the phone check. Cancelling stops further
        // onTick and onFinish calls that would write to the views of a destroyed screen.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label switches to the revalidate text and clicks are
            // accepted again.
            sendSecurityCode.setText(getResources().getString(R.string.reset_pwd_revalidate));
            sendSecurityCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are switched off on every tick, and the enabled state is left alone. The
            // label shows whole seconds by integer division, so 42500 ms left gives 42秒.
            sendSecurityCode.setClickable(false);
            sendSecurityCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
