/*
 * Shows a coupon list in an XListView backed by CouponAdapter, under a title taken from resources.
 * initAllViews sets the layout, binds the views and sets the title. initData attaches the adapter,
 * turns pull-to-load on and pull-to-refresh off, and registers this activity as the list listener.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.CouponAdapter;
import com.rennemex.nuggets.widgets.listview.XListView;

/**
 * A coupon list screen. There is nothing to load yet, so load more stops at once.
 */
public class CouponActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.xlist_view)
    XListView xlistView;

    private CouponAdapter mCouponAdapter;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.coupon_title);
    }

    @Override
    public void initData() {
        mCouponAdapter = new CouponAdapter(this);
        xlistView.setAdapter(mCouponAdapter);

        // Only pull-to-load is on; onLoadMore answers it by ending the load, and onRefresh is left
        // empty because refresh is off.
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(false);
        xlistView.setXListViewListener(this);

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        xlistView.stopLoadMore();
    }
}
