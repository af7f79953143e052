/*
 * Settings screen offering a password change, a local web page for receipt addresses, logout and
 * back. Every action goes through one onClick keyed by view id, and initData is empty because the
 * screen only reacts to taps.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartatra.cn.manager.WebManager;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.dramevex.pipe.utils.SaveFileUtil;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.rl_change_pwd)
    RelativeLayout rlChangePwd;
    @Bind(R.id.rl_receipt_address)
    RelativeLayout rlReceiptAddress;
    @Bind(R.id.btn_exit)
    Button btnExit;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.settings_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rl_change_pwd, R.id.rl_receipt_address, R.id.mBackButton, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_pwd:
                openActivity(ResetPwdActivity.class);
                break;

            case R.id.rl_receipt_address:
                // 收货地址
                String pathUrl = "file:///" + WebManager.getInstance().getPath() + "MachineStore/index.html#/address";
                CordovaWebActivity.launch(this, pathUrl);
                break;

            case R.id.btn_exit:
                // Exit sets the saved token to empty and restarts MainActivity with CLEAR_TOP |
                // NEW_TASK, which removes the activities stacked above an existing MainActivity in
                // the task. Unlike the back button, it does not call finish itself.
                final SaveFileUtil mSaveFileUtil = new SaveFileUtil(SettingsActivity.this);
                mSaveFileUtil.setToken("");
                Intent i = new Intent(SettingsActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;

            case R.id.mBackButton:
                this.finish();
                break;
        }
    }
}
