/*
 * Shows the user's customers as a paged, pull-to-refresh list fetched from /v1/user/customer_list,
 * sending the filter type, the trimmed search text, the page number and a page size of 10. The
 * filter popup, the search button and the pull-down gesture reset currentPage to 1 before calling
 * requestServer, while load-more advances it first. The response handler uses currentPage to
 * choose between addAll with a scroll to the top (page 1) and addAllup (later pages). Tapping a
 * row either hands the customer's mobile number back to the caller or opens the customer's
 * details.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.ClientManagementAdapter;
import com.rennemex.nuggets.bean.ClientManagerBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.widgets.SelectClientPopupWindow;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * 客户管理
 */
public class ClientManagementActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @Bind(R.id.mTitleTextView)
    TextView tvTitle;

    @Bind(R.id.mBackButton)
    ImageButton mBackButton;

    @Bind(R.id.mRightButton)
    ImageButton mRightButton;

    @Bind(R.id.xlist_view)
    XListView xlistView;

    @Bind(R.id.ed_search)
    EditText edSearch;

    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    @Bind(R.id.client_management_search_btn)
    TextView clientManagementSearchBtn;

    private ClientManagementAdapter mClientManagementAdapter;
    private SelectClientPopupWindow mSelectClientPopupWindow;

    /**
     * Sent as page_size on every request and never changed.
     */
    private final int pageSize = 10;

    /**
     * Counts from 1; page 1 tells the response handler to use addAll and scroll to the top.
     */
    private int currentPage = 1;

    /**
     * Each constant carries the string sent as the type parameter; here only All is read, as the
     * starting filter.
     */
    public enum SearchType {
        All("all"), OEPN("open"), GUARANTEE("guarantee"), RECRUIT("recruit");

        private String type;

        SearchType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Starts as "all" and is replaced by whatever type string the filter popup reports in onSure.
     */
    private String typeStr = SearchType.All.getType();

    /**
     * Overwritten from the search box at the start of every request, so text typed without
     * pressing search still applies on the next refresh or load-more.
     */
    private String keyWord = "";

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the annotated fields have no views to
        // bind to.
        setContentView(R.layout.activity_client_management);

        ButterKnife.bind(this);

        tvTitle.setText(R.string.client_management_title);

        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.mipmap.icon_filter);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Wires the adapter and gestures, lets the list show emptyView while the adapter is empty,
     * then loads page 1 with the progress indicator.
     */
    @Override
    public void initData() {
        mClientManagementAdapter = new ClientManagementAdapter(this);
        xlistView.setAdapter(mClientManagementAdapter);
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        xlistView.setEmptyView(emptyView);
        requestServer(true);
    }

    @OnClick({R.id.mRightButton,//筛选
            R.id.mBackButton,//返回
            R.id.client_management_search_btn//搜索按钮
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mRightButton:

                // The popup and its listener are built on the first filter tap only and reused
                // afterwards.
                if (null == mSelectClientPopupWindow) {

                    mSelectClientPopupWindow = new SelectClientPopupWindow(this);

                    mSelectClientPopupWindow.setSelectTypeListener(new SelectClientPopupWindow.SelectTypeListener() {
                        @Override
                        public void onSure(String type, String title) {
                            typeStr = type;
                            tvTitle.setText(title);
                            // Restarting at page 1 keeps pages from the old filter from being
                            // followed by pages from the new one.
                            currentPage = 1;
                            requestServer(true);
                        }
                    });
                }
                mSelectClientPopupWindow.showAsDropDown(view);
                break;
            case R.id.mBackButton:
                finish();
                break;
            case R.id.client_management_search_btn:
                // A search also restarts at page 1; the keyword itself is read inside
                // requestServer.
                currentPage = 1;
                requestServer(true);
                break;
        }

    }


    private void requestServer(boolean isShowProgress) {

        keyWord = edSearch.getText().toString().trim();

        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/customer_list");
        params.put("type", "" + typeStr);
        params.put("key_word", "" + keyWord);
        params.put("current_page", "" + currentPage);
        params.put("page_size", "" + pageSize);
        // Only the first load, a filter change and a search pass true; pull gestures rely on the
        // list's own header and footer animation instead.
        if (isShowProgress) {
            request.addPlugin(new ProgressPlugin(this));
        }

        request.get(params, ClientManagerBean.class, new PipeResponse() {
            @Override
            public void success(int code, Object obj) {
                ClientManagerBean clientManagerBean = (ClientManagerBean) obj;
                // Only a bean whose code is "0000" is treated as data. Any other non-null bean
                // just shows its msg, and a null bean is passed over, but every case ends in
                // stopRefresh.
                if (null != clientManagerBean && TextUtils.equals(clientManagerBean.getCode(), "0000")) {
                    if (currentPage == 1) {
                        mClientManagementAdapter.addAll(clientManagerBean.getData().getPageData());
                        // Jumps back to the first row so a new filter or search is seen from the
                        // top.
                        xlistView.setSelection(0);
                    } else {
                        mClientManagementAdapter.addAllup(clientManagerBean.getData().getPageData());
                    }
                } else if (null != clientManagerBean) {
                    toast(clientManagerBean.getMsg());
                }
                stopRefresh();
            }

            @Override
            public void error(int code, Object obj) {
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
            }
        });


    }


    /**
     * Pulling down starts over at page 1 without the blocking progress indicator.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        requestServer(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent (and given back if it fails). After
        // page 2 has loaded, pulling up asks for page 3.
        currentPage++;
        requestServer(false);
    }

    /**
     * Waits 500 ms, then ends both the refresh header and the load-more footer and labels the
     * refresh time; success and error both come through here.
     */
    private void stopRefresh() {
        Handler handler = new Handler();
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
        // When the caller passed Action "getMobileNo", the tap returns RESULT_OK with the tapped
        // customer's mobileNo on the launching intent instead of opening details.
        String action = this.getIntent().getStringExtra("Action");
        if (TextUtils.equals(action, "getMobileNo")) {
            // The launching intent itself is reused as the result, so the caller gets its own
            // extras back plus mobileNo.
            Intent intent = getIntent();
            // Subtracting 1 maps list position 1 to adapter item 0, because the list counts one
            // row ahead of the adapter's items.
            intent.putExtra("mobileNo", mClientManagementAdapter.getItem(position - 1).getMobile());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ClientDetailsActivity.launch(this, mClientManagementAdapter.getItem(position - 1).getId());
        }
    }


    /**
     * Binding here runs after the base onCreate has returned, so it sees whatever content view is
     * set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
