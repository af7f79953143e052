/*
 * Lists the user's bill records page by page in a pull-to-refresh XListView. initData attaches the
 * adapter, registers this activity as the list's listener and loads page 1. onRefresh resets to
 * page 1 and onLoadMore advances the page before each call to initBill. currentPage is shared
 * between the request and its callbacks, and every callback stops both list indicators.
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
import com.rennemex.nuggets.adapter.BillAdapter;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * 交易明细
 */
public class BillActivity extends BaseActivity implements XListView.IXListViewListener {


    //头部
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    //列表
    @Bind(R.id.xlist_view)
    XListView xlistView;
    //账单适配器
    private BillAdapter mBillAdapter;

    /**
     * One-based page index: 1 means a fresh list, and higher values append to it.
     */
    private int currentPage = 1;

    /**
     * Number of records asked for per request, sent as page_size.
     */
    private final int pageSize = 10;


    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        //头部返回按钮
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.bill_title);
        mBillAdapter = new BillAdapter(this);
        xlistView.setAdapter(mBillAdapter);   //设置适配器
        xlistView.setPullLoadEnable(true);  //设置可以加载更多
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);//监听

        /***
         * -----------请求账单信息----------
         */
        initBill();
    }


    /**
     * -----------------分页请求账单列表-----------------------------------
     */
    private void initBill() {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/bill_list");

        // Both paging values are sent as strings. The third load-more after a fresh list sends
        // current_page "4" and page_size "10".
        params.put("current_page", currentPage + "");
        params.put("page_size", pageSize + "");

        request.addPlugin(new ProgressPlugin(this));
        request.get(params, CommonResBeen.class, new PipeResponse() {
            @Override
            public void success(int statusCode, Object result) {
                // Both indicators are stopped before the result is checked, so a null result or an
                // error code still ends the pending refresh or load-more.
                stopRefresh();
                if (result != null) {
                    CommonResBeen been = (CommonResBeen) result;
                    String getResponseCode = been.getCode();
                    // On "0000" the data's lines fill the list (page 1 replaces it, later pages are
                    // appended); on any other code the server message is toasted instead.
                    if ("0000".equals(getResponseCode)) {
                        if (currentPage == 1) {
                            mBillAdapter.addAll(been.getData());
                        } else {
                            mBillAdapter.addAllup(been.getData());
                        }
                    } else {
                        toast(been.getMsg());
                    }
                }

            }

            @Override
            public void error(int statusCode, Object falied) {
                // The failure payload is cast to String, so any other type throws
                // ClassCastException. A failed load-more gives its page back.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
                ToastUtil.show(mContext, (String) falied);
            }
        });
    }


    @OnClick({R.id.mBackButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }


    //--------------------------------------上拉刷新、下拉加载实现--------------------------------
    @Override
    public void onRefresh() {
        // Pull-down resets paging, so the next successful response goes through the page-1 branch.
        currentPage = 1;
        initBill();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. If page 2 fails, error returns the index to 1, so
        // the next pull-up asks for page 2 again.
        currentPage++;
        initBill();
    }

    /**
     * Called on every response, success or error. Stopping both indicators covers whichever of
     * refresh or load-more started the request.
     */
    private void stopRefresh() {
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
    }
}
