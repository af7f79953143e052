/*
 * Shows the user's favorites in a list that refreshes on pull-down and loads more on pull-up, ten
 * per page, and opens a tapped item in WebDetailsActivity. initData wires the adapter, listeners
 * and empty view, then asks for page 1. onRefresh resets currentPage and onLoadMore advances it
 * before calling requestServer, so currentPage and mPageInfo are state shared between the list
 * callbacks and the response handler. Each response, success or error, ends in stopRefresh, which
 * stops the list's indicators after a short delay.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.FavoritesAdapter;
import com.rennemex.nuggets.bean.FavoritesBean;
import com.rennemex.nuggets.bean.PageInfo;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

/**
 * @describe 收藏列表
 */
public class FavoritesActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @Bind(R.id.xlist_view)
    XListView xlistView;
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    private FavoritesAdapter favoritesAdapter;
    /**
     * Set only from a successful page-1 response; onLoadMore compares its total count against the
     * pages already loaded.
     */
    private PageInfo mPageInfo;
    private final int pageSize = 10;
    /**
     * A 1-based page index sent as current_page; onLoadMore raises it, a failed load-more lowers
     * it again, and onRefresh sets it back to 1.
     */
    private int currentPage = 1;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.favorites_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);

        favoritesAdapter = new FavoritesAdapter(this);
        xlistView.setAdapter(favoritesAdapter);
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        // The empty layout is shown in place of the list while the adapter has no rows.
        xlistView.setEmptyView(emptyView);
        requestServer();
    }

    @OnClick(R.id.mBackButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackButton:
                this.finish();
                break;
        }
    }

    /**
     * 获取网络请求返回的数据
     */
    private void requestServer() {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/collection_list");
        // Both values are sent as strings, so the second page goes out as current_page "2" and
        // page_size "10".
        params.put("current_page", currentPage + "");
        params.put("page_size", pageSize + "");
        request.get(params, FavoritesBean.class, new PipeResponse() {
            @Override
            public void success(int code, Object data) {
                FavoritesBean bean = (FavoritesBean) data;
                // Only code "0000" counts as success; any other code with a non-null bean shows
                // the server message, and a null bean shows nothing.
                if (bean != null && TextUtils.equals(bean.getCode(), "0000")) {
                    // Page 1 also stores the page info that onLoadMore uses; later pages go to the
                    // adapter through addAllup.
                    if (currentPage == 1) {
                        mPageInfo = bean.getData().getPageInfo();
                        favoritesAdapter.addAll(bean.getData().getPageData());
                    } else {//加载更多
                        favoritesAdapter.addAllup(bean.getData().getPageData());
                    }
                } else if (bean != null) {
                    toast(bean.getMsg());
                }
                // Stopping runs on every success branch, so the header or footer never stays
                // spinning after a reply.
                stopRefresh();
            }

            @Override
            public void error(int code, Object data) {
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
            }
        });
    }

    /**
     * Used only to post the delayed stop in stopRefresh onto the thread that created the activity.
     */
    Handler handler = new Handler();

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        requestServer();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Loading more only goes ahead while the total count from the first page is over the pages
        // already loaded. Past the last page the footer is just stopped.
        if (mPageInfo.getTotle_size() <= currentPage * pageSize) {
            stopRefresh();
        } else {
            currentPage += 1;
            requestServer();
        }
    }

    /**
     * 刷新停止
     */
    private void stopRefresh() {
        // Both stops run after 500 ms whichever gesture started the load, since either the header
        // or the footer may be active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                xlistView.stopRefresh();
                xlistView.stopLoadMore();
                xlistView.setRefreshTime("刚刚");
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing the adapter, so list position 1
        // opens item 0; the item's title and URL are passed on.
        WebDetailsActivity.launch(this, favoritesAdapter.getItem(position - 1).getTitle(), "", favoritesAdapter
                .getItem(position - 1).getUrl(), false, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding again after super.onCreate assigns the @Bind fields from the content view that
        // is set at that point.
        ButterKnife.bind(this);
    }
}
