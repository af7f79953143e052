/*
 * Collects feedback text and posts it to the server. After each edit a TextWatcher counts the text
 * without spaces and line breaks. Submit is enabled only for 1 to MAX counted characters, and the
 * label shows how many remain. On submit the trimmed text is posted with a progress plugin, and a
 * "0000" reply shows the server message and closes the screen.
 */
package com.rennemex.nuggets.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * @describe 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.feedback_et_fk)
    EditText feedbackEtFk;
    @Bind(R.id.feedback_tv)
    TextView feedbackTv;
    @Bind(R.id.submitBtn)
    Button submitBtn;
    /**
     * Limit on counted characters; spaces and line breaks are left out of the count.
     */
    private final int MAX = 300;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedbacks);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.feedback_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        // The label starts at the full limit and submit starts disabled, matching the state for
        // empty text.
        feedbackTv.setText("300字");
        setSubmitState(false);

        feedbackEtFk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces and line breaks are removed before counting, so "a b\nc" counts as 3.
                String content = s.toString().replace(" ", "").replace("\n", "");
                if (content.length() > 0 && content.length() <= MAX) {
                    setSubmitState(true);
                    // Remaining characters are MAX minus the count; 120 counted shows "180字".
                    feedbackTv.setText(MAX - content.length() + "字");
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.app_blue_596d7a);
                    feedbackTv.setTextColor(colorStateList);
                } else if (content.length() > MAX) {
                    // The last character is removed from s. Changing s here calls this watcher again,
                    // so removal repeats until the count is back within MAX.
                    s.delete(s.length() - 1, s.length());
                    toast("亲,不能超过300个字");
                } else {
                    // Empty text or only spaces and line breaks counts as 0, so submit is disabled
                    // again and the label goes back to the full limit.
                    setSubmitState(false);
                    feedbackTv.setText("300字");
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.app_blue_596d7a);
                    feedbackTv.setTextColor(colorStateList);
                }
            }
        });
    }

    //设置提交按钮状态
    private void setSubmitState(boolean isSubmit) {
        // The enabled flag and the background are always switched together, yellow for enabled and
        // gray for disabled.
        if (isSubmit) {
            submitBtn.setEnabled(true);
            submitBtn.setBackgroundResource(R.drawable.selector_yellow_btn);// 设置submitBtn属性。
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackgroundResource(R.drawable.selector_gray_btn);// 设置submitBtn属性。

        }
    }

    @OnClick({R.id.mBackButton, R.id.submitBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackButton:
                this.finish();
                break;
            case R.id.submitBtn:
                // The trimmed text is sent, so spaces and line breaks inside it go with the
                // content even though they are not counted.
                submit(feedbackEtFk.getText().toString().trim());
                break;

        }
    }


    /**
     * @describe 提交意见反馈
     */
    public void submit(String content) {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/suggestions");
        params.put("content", content);
        // The progress plugin is added before post so it is in place for this request.
        request.addPlugin(new ProgressPlugin(this));
        request.post(params, CommonResBeen.class, new PipeResponse() {

            @Override
            public void success(int code, Object data) {
                // A null reply shows nothing and leaves the screen open.
                if (data != null) {
                    CommonResBeen been = (CommonResBeen) data;
                    String getResponseCode = been.getCode();
                    // Any code other than "0000" shows the server message, or "提交失败" when that
                    // message is empty.
                    if ("0000".equals(getResponseCode)) {
                        toast(been.getMsg());
                        finish();
                    } else if (TextUtils.isEmpty(been.getMsg())) {
                        toast("提交失败");
                    } else {
                        toast(been.getMsg());
                    }
                }
            }

            @Override
            public void error(int code, Object data) {
                // The error data is cast to String for the toast, so error callbacks on this
                // request must pass a String or null.
                ToastUtil.show(mContext, (String) data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
