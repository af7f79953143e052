/*
 * Shows a clock-record screen, using the store layout, with a pull-to-refresh list backed by
 * ClockRecordAdapter. Both pull-down and pull-up go through testRefresh, which sends no request
 * and simply ends the list's animations after one second.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.ClockRecordAdapter;
import com.rennemex.nuggets.widgets.listview.XListView;

public class ClockRecordActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;

    @Bind(R.id.xlist_view)
    XListView xlistView;

    private ClockRecordAdapter clockRecordAdapter;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // Reuses activity_store as the layout; bind must come after setContentView.
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The title is set here rather than in the layout because the store layout is shared.
        tvTitle.setText("打卡记录");
        clockRecordAdapter = new ClockRecordAdapter(this);
        xlistView.setAdapter(clockRecordAdapter);
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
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
     * Posts stopRefresh 1000 ms later on a new Handler, so the header or footer spins for a second
     * and the list contents never change.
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
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
        xlistView.setRefreshTime("刚刚");
    }

}
