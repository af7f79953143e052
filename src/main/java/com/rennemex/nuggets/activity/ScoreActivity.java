/*
 * Points screen with a pull-to-refresh list backed by ClockRecordAdapter; tapping the get-score
 * layout opens ScoreToGetActivity. Refresh and load-more both just wait one second and then close
 * the list's indicators, and no data is fetched.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.ClockRecordAdapter;
import com.rennemex.nuggets.widgets.listview.XListView;

public class ScoreActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.xlist_view)
    XListView xlistView;
    private ClockRecordAdapter clockRecordAdapter;
    @Bind(R.id.get_score)
    LinearLayout getScore;
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("我的积分");

        clockRecordAdapter = new ClockRecordAdapter(this);
        xlistView.setAdapter(clockRecordAdapter);

        xlistView.setPullLoadEnable(true);// 启用加载更多功能
        xlistView.setPullRefreshEnable(true);// 启用下拉刷新
        xlistView.setXListViewListener(this);// 设置实现接口的监听器
    }

    @Override
    public void onRefresh() {
        testRefresh();
    }

    @Override
    public void onLoadMore() {
        testRefresh();
    }

    /**
     * Both list callbacks land here. A new Handler on the calling thread posts stopRefresh after
     * 1000 ms.
     */
    private void testRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
    }

    private void stopRefresh() {
        // Both indicators are stopped whichever gesture started the wait, and the refresh time
        // label is set to the literal 刚刚.
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
        xlistView.setRefreshTime("刚刚");
    }

    @OnClick(R.id.get_score)
    public void onClick() {
        openActivity(ScoreToGetActivity.class);
    }
}
