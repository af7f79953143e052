/*
 * Runs the sign-in screen: both text fields feed one watcher that enables the sign-in button only
 * while both hold non-blank text, and a click on that button hides the keyboard, validates the
 * input and posts a login request. The password is hashed, RSA-encrypted with publicKey and
 * Base64-encoded before sending. A response code of "0000" stores the returned token and the phone
 * number in CreateJJRequest.mSaveFileUtil, issues a second request for the user profile, opens
 * MainActivity and closes this screen; any other code is shown as a toast.
 */
package com.rennemex.nuggets.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.bean.UserInfoBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.Coder;
import com.rennemex.nuggets.utils.MD5Tool;
import com.rennemex.nuggets.utils.RSACoder;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.StrUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.utils.UpdateApp;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;
import com.dramevex.pipe.utils.ACache;

/**
 * 功能说明：登录界面
 */
public class SignInActivity extends BaseActivity {
    /**
     * RSA公钥（Base64），用于加密登录密码
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtkDylJ1SW6gRzl2qpzzFIwi+61Wni/ZtvmDqC0X6LGHGc0GuYf6uzGFitJ8aHOneOa59Np3ZnbOAd1rySLvmL600Zw1T53LlIlIesQktHfNWNejgCyR2I3quBSGi2jDDb7TQtGSzNLYVAwWHFk2vPYPcIpJImiifX4Gsn0lfrOQIDAQAB";

    /**
     * These five fields are filled by ButterKnife.bind in initAllViews and must not be used before
     * it has run.
     */
    @Bind(R.id.mSignInUsernameEditText)  EditText mSignInUsernameEditText;
    @Bind(R.id.mSignInPwdEditText)  EditText mSignInPwdEditText;
    @Bind(R.id.mSignInBtn)      Button mSignInBtn;
    @Bind(R.id.iv_icon) ImageView mHead;
    @Bind(R.id.tv_forget_pwd)TextView tvForgetPwd;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check is made on every resume, not only when the screen is first shown.
        UpdateApp.checkUpdate(this);
    }

    @Override
    public void initData() {
        //实例化编辑框对象
        EditChange mEditChange=new EditChange();
        // The watcher is attached before the saved phone is put back, so setText already runs
        // afterTextChanged; with the password still empty it leaves the button disabled.
        mSignInUsernameEditText.addTextChangedListener(mEditChange);
        mSignInUsernameEditText.setText(CreateJJRequest.mSaveFileUtil.getPhone());
        mSignInPwdEditText.addTextChangedListener(mEditChange);
        mSignInBtn.setEnabled(false);
        mSignInBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({ R.id.tv_forget_pwd, R.id.mSignInBtn })
    public void onClick(View v){
        // Both bound views share this handler and are told apart by their id.
        switch(v.getId()){
            case R.id.tv_forget_pwd:
                openActivity(ResetPwdActivity.class);//找回密码
                break;
            case R.id.mSignInBtn://登录
                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                //检查是否有非法数据
                checkSignIn();
                break;
        }
    }

    /**
     * Shared by both fields: whichever one changes, afterTextChanged rereads both and sets the
     * button state from the pair.
     */
    class EditChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {//判断输入框有没有输入
            boolean hasUserName=false;
            boolean hasPwd=false;
            // Trimming makes whitespace-only input count as empty, so a username of three spaces
            // with password "abc" leaves the button disabled.
            String userName = mSignInUsernameEditText.getText().toString().trim();
            String pwd = mSignInPwdEditText.getText().toString().trim();
            if(userName.length()>0){
                hasUserName=true;
            }
            if(pwd.length()>0){
                hasPwd=true;
            }
            if(hasUserName&&hasPwd){
                mSignInBtn.setEnabled(true);
            }else{
                mSignInBtn.setEnabled(false);
            }
        }
    }

    /**
     * 检查是否有非法数据
     */
    private void checkSignIn() {
        final String userName = mSignInUsernameEditText.getText().toString().trim();
        final String pwd = mSignInPwdEditText.getText().toString().trim();
        // The checks run in order and stop at the first failure with a single toast: empty
        // username, then a username StrUtil.isMobileNo rejects, then an empty password; only input
        // passing all three reaches doSignIn.
        if (TextUtils.isEmpty(userName)){
            toast(R.string.sign_in_hint_username);
        }else if (!StrUtil.isMobileNo(userName)) {
            toast(R.string.sign_in_hint_mobile);
        }else if (TextUtils.isEmpty(pwd)) {
            toast(R.string.sign_in_hint_pwd);
        } else {//登录
            doSignIn(userName,pwd);
        }
    }

    private void doSignIn(final String userName,String pwd) {
        String password="";
        byte[] encodeBuff= null;//MD5后再用RSA加密
        try {
            // The UTF-8 bytes of MD5Tool.md5(pwd) are encrypted with publicKey, and the cipher
            // bytes are then Base64-encoded by Coder.encryptBASE64 so they can be sent as text.
            encodeBuff = RSACoder.encryptByPublicKey(MD5Tool.md5(pwd).getBytes("UTF-8"), publicKey);
            password = Coder.encryptBASE64(encodeBuff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JJRequest request=new JJRequest(mContext,URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/login");
        params.put("mobile", userName);
        params.put("password", password);
        request.addPlugin(new ProgressPlugin(this));
        request.post(params,CommonResBeen.class, new PipeResponse(){
            @Override
            public void success(int code, Object o) {
                // A null response body is ignored without any message.
                if(o!=null){
                    CommonResBeen clt=(CommonResBeen)o;
                    String getResponseCode=clt.getCode();
                    // "0000" is the only code treated as success; for any other code the server's
                    // message is toasted and the screen stays open.
                    if ("0000".equals(getResponseCode)) {
                        String token=clt.getData();
                        CreateJJRequest.mSaveFileUtil.setToken(token);
                        // The phone saved here is the typed username; initUserInfo replaces it
                        // with the server's value if its reply succeeds.
                        CreateJJRequest.mSaveFileUtil.setPhone(userName);//保存自己登陆的手机号
                        // The profile request is only issued here and its result is handled in its
                        // own callback; nothing below depends on it.
                        initUserInfo();
                        //启动新的Activity
                        openActivity(MainActivity.class);
                        finish();
                    }else{
                        toast(clt.getMsg());
                    }
                }
            }
            @Override
            public void error(int code, Object o) {
                // The error payload is cast to String and shown as it is.
                ToastUtil.show(SignInActivity.this, (String) o);
            }
        });
    }

    /**
     * Fetches the signed-in user's profile; on code "0000" it replaces the saved phone with the
     * server's, caches the ID card number and real name in ACache, and calls both RemoteWebUtil
     * requests with the application instance rather than this activity.
     */
    private void initUserInfo(){
        JJRequest request=new JJRequest(mContext,URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/user_info");
        request.get(params, UserInfoBean.class,new PipeResponse() {
            @Override
            public void success(int i, Object o) {
                if(o!=null){
                    UserInfoBean js=(UserInfoBean)o;
                    if("0000".equals(js.getCode())){
                        CreateJJRequest.mSaveFileUtil.setPhone(js.getData().getPhoneNo());//保存手机号
                        // Concatenating with "" turns each value into a String, so a null field is
                        // stored as the text "null".
                        ACache.get(mContext).put("idCardNo",""+js.getData().getIdCardNo());
                        ACache.get(mContext).put("realName",""+js.getData().getRealName());
                        RemoteWebUtil.requestServerWebHome(NuggetsApplication.getInstance());
                        RemoteWebUtil.requestServerWeb(NuggetsApplication.getInstance());
                    }else{
                        toast(js.getMsg());
                    }
                }
            }

            @Override
            public void error(int i, Object o) {
                ToastUtil.show(SignInActivity.this.mContext, (String) o);
            }
        });
    }


    /**
     * onStart, onStop and onCreate add nothing beyond calling the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a slide-up entrance: Y starts at twice the view's own height below its place and ends
     * at 0, over 1000 ms, slowing down, and setFillAfter keeps the end position; a view 50 px tall
     * starts 100 px lower.
     */
    private Animation createTranslationInAnimation_up() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0.0f, type, 0.0f, type, 2f, type, 0.0f);
        an.setDuration(1000);
        an.setRepeatCount(0);
        an.setInterpolator(new DecelerateInterpolator());
        an.setFillAfter(true);
        return an;
    }

}
