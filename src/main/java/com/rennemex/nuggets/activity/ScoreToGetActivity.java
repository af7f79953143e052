/*
 * Screen that inflates its layout, binds the title view and sets the title text; it does nothing
 * else.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;

public class ScoreToGetActivity extends BaseActivity {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_get);
        // Must run after setContentView so that tvTitle exists when initData sets its text.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("赚积分");
    }


}
