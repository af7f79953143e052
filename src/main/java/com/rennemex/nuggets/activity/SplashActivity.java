/*
 * Entry screen that, once created, starts a version request, chooses the next screen from the
 * saved token and then closes itself.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dramevex.pipe.utils.SaveFileUtil;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.utils.UpdateApp;

/**
 * 启动页：查询版本信息（登录页和首页再决定是否弹出更新），已登录进首页，否则进登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initAllViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        UpdateApp.request(this, false);
        // A null or empty token counts as signed out.
        if (TextUtils.isEmpty(new SaveFileUtil(this).getToken())) {
            openActivity(SignInActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish();
    }
}
