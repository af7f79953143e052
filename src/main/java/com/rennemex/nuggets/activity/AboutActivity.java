/*
 * About screen that shows a title and the app name with its version. It routes taps on its rows to
 * an update request, the feedback screen, a phone-call confirmation dialog, or closing the screen.
 * Views are bound with ButterKnife in initAllViews after setContentView, and initData reads those
 * fields, so it has to run after binding.
 */
package com.rennemex.nuggets.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.utils.AndroidUtil;
import com.rennemex.nuggets.utils.DialogUtil;
import com.rennemex.nuggets.utils.UpdateApp;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @Bind(R.id.about_version_lay)
    RelativeLayout aboutVersionLay;
    @Bind(R.id.about_feedback_lay)
    RelativeLayout aboutFeedbackLay;
    @Bind(R.id.about_phone_lay)
    RelativeLayout aboutPhoneLay;
    @Bind(R.id.mTitleTextView)
    TextView mTextViewTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.versioninfo)
    TextView versioninfo;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // The layout has to be set before binding, because ButterKnife finds the ids in the
        // content view.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mTextViewTitle.setText(R.string.about_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        // With app name "X" and version "1.2", this line shows "X 1.2".
        versioninfo.setText(getString(R.string.app_name) + " " + AndroidUtil.getAppVersionName(this));
    }

    @OnClick({R.id.about_version_lay, R.id.about_feedback_lay, R.id.about_phone_lay, R.id.mBackButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_version_lay:
                //版本更新
                UpdateApp.request(AboutActivity.this, true);
                break;
            case R.id.about_feedback_lay:
                //意见反馈
                openActivity(FeedBackActivity.class);
                break;
            case R.id.about_phone_lay:
                //拨打电话
                DialogUtil.showConfirmDialog(mContext, -1, R.string.about_dialog_phone_message, R.string.about_dialog_phone_positive_btn, R.string.about_dialog_phone_negative_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AndroidUtil.callPhone(AboutActivity.this, "4001234567");
                    }
                });
                break;
            case R.id.mBackButton:
                finish();
                break;

        }
    }

    public void openPaySDKBtn(View v) {
        openActivity(TestPaysdkActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
