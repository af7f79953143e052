/*
 * Shows one message: initAllViews sets the fixed title and back button, initData reads a
 * serialized Message from the launching intent and fills the subtitle, time and content, and the
 * back button finishes the screen.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.bean.MessageBean;
import com.rennemex.nuggets.utils.DateUtil;

/**
 * Detail screen of the message passed as extra "message": its title, time and content.
 */
public class MessageDetailsActivity extends BaseActivity {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.mSubTitleTextView)
    TextView mSubTitleTextView;
    @Bind(R.id.mTextViewTime)
    TextView mTextViewTime;
    @Bind(R.id.mTextViewContent)
    TextView mTextViewContent;
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.msg_details_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
    }

    @Override
    public void initData() {
        MessageBean.MessageData.Message message =
                (MessageBean.MessageData.Message) getIntent().getSerializableExtra("message");
        // With no "message" extra, the three text views keep their layout defaults; an extra of
        // another Serializable type would fail the cast above with ClassCastException.
        if (message != null) {
            mSubTitleTextView.setText(message.getTitle());
            // create_time goes through DateUtil with a pattern that stops at minutes, so seconds
            // are not shown.
            mTextViewTime.setText(DateUtil.formatDateTime(message.getCreate_time(), "yyyy-MM-dd HH:mm"));
            mTextViewContent.setText(message.getContent());
        }
    }

    @OnClick({R.id.mBackButton})
    public void onClick(View view) {
        // Shared handler for bound clicks; only the back button is routed here.
        switch (view.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }
}
