/*
 * Shows the user's earnings: two totals passed in by the launching Intent and a paged list loaded
 * from the server. initEarning requests currentPage with a fixed page size of 10. onRefresh resets
 * the page to 1 and onLoadMore advances it, both before calling initEarning. Every response path
 * ends by stopping the list's refresh and load-more indicators. The right-hand and cash-out
 * buttons only show a toast.
 */
package com.rennemex.nuggets.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.EarningsAdapter;
import com.rennemex.nuggets.bean.EarningsBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.DialogUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

/**
 * 我的收益
 * 
 */
public class EarningsActivity extends BaseActivity implements XListView.IXListViewListener {

	@Bind(R.id.mTitleTextView)
	TextView tvTitle;
	@Bind(R.id.mBackButton)
	ImageButton mBackButton;
	@Bind(R.id.mRightButton)
	ImageButton mRightButton;
	@Bind(R.id.tv_last_week_earnings)
	TextView tvLastWeekEarnings;
	@Bind(R.id.tv_total_earnings)
	TextView tvTotalEarnings;
	@Bind(R.id.btn_drawings)
	Button btnDrawings;
	@Bind(R.id.xlist_view)
	XListView xlistView;
	private EarningsAdapter mEarningsAdapter;
	/**
	 * 1-based page number, shared by the refresh, load-more and response callbacks.
	 */
	private int currentPage = 1;
	private final int pageSize = 10;

	@Override
	public void initAllViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_earnings);
		ButterKnife.bind(this);
		mBackButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mBackButton.setImageResource(R.mipmap.icon_back);
		mRightButton.setImageResource(R.mipmap.icon_bill);
	}

	@Override
	public void initData() {
		tvTitle.setText(R.string.earnings_title);
		mEarningsAdapter = new EarningsAdapter(this);
		xlistView.setAdapter(mEarningsAdapter);
		xlistView.setPullLoadEnable(true);
	    xlistView.setPullRefreshEnable(true);
		xlistView.setXListViewListener(this);
		Bundle mBundle = getIntent().getExtras();
		// Requires the launching Intent to carry extras. The last-week value is appended after the
		// view's existing text, while the total replaces its text.
		tvLastWeekEarnings.append(mBundle.getString("LastWeekEarnings"));
		tvTotalEarnings.setText(mBundle.getString("TotalEarnings"));
		
		initEarning();
	}
	
	private void initEarning() {
		JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
		JJRequestParams jjRequestParams = new JJRequestParams();
		jjRequestParams.setUrl("/v1/user/earn_list");
		// Sent as strings, e.g. current_page "2" and page_size "10" on the first pull-up.
		jjRequestParams.put("current_page", currentPage + "");
		jjRequestParams.put("page_size", pageSize + "");
		request.get(jjRequestParams, EarningsBean.class, new PipeResponse() {

			@Override
			public void success(int code, Object o) {
				if (o != null) {
					EarningsBean bean = (EarningsBean) o;
					String getResponseCode = bean.getCode();
					if ("0000".equals(getResponseCode)) {
						EarningsBean.EarningsData mEarningsData = bean.getData();
						// Page 1 goes to addAll and later pages go to addAllup, so a refresh and a
						// load-more reach the adapter through different calls.
						if (currentPage == 1) {
							mEarningsAdapter.addAll(mEarningsData
									.getPageData());
						} else {
							mEarningsAdapter.addAllup(mEarningsData
									.getPageData());
						}
						
					} else {
						toast(bean.getMsg());
					}
				}
				// Runs whether or not the code was "0000", and even for a null response, so the
				// indicators do not stay active after a reply.
				stopRefresh();
			}

			@Override
			public void error(int code, Object o) {
				ToastUtil.show(mContext, (String) o);
				// A failed load-more gives its page back, so the next pull-up asks for it again.
				if (currentPage > 1) {
					currentPage--;
				}
				stopRefresh();
			}

		});
	}

	@OnClick({ R.id.mBackButton, R.id.mRightButton, R.id.btn_drawings })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackButton:
			finish();
			break;
		case R.id.mRightButton:
			toast("暂未开通");
			break;
		case R.id.btn_drawings:
			toast("暂未开通");
			break;
		}
	}

	/* 提现提示绑卡 */
	private void showHintBindingDialog() {
		DialogUtil.showConfirmDialog(this, R.string.earnings_dialog_message,
				R.string.earnings_dialog_positive_btn,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	/* 判断是否绑定账户 */
	private boolean isBindingAccount() {
		return true;
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 sends the next response through addAll.
		currentPage = 1;
		initEarning();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request (and is given back if it fails). After page 1, a
		// pull-up asks for page 2.
		currentPage++;
		initEarning();
	}
	
	private void stopRefresh() {
	    xlistView.stopRefresh();
	    xlistView.stopLoadMore();
	    // Sets the last-refresh label to a fixed "just now" text rather than a timestamp.
	    xlistView.setRefreshTime("刚刚");
	}
}
