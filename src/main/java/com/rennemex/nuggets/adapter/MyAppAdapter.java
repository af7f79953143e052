/*
 * Backs a ListView of HomeIconBean rows, each showing an image, a name and one action button whose
 * label and look follow the row's LoadInfo tag. A button click hands the matching cached entry to
 * AppManager.doAction together with a DownLoadFileListener. Progress, success and failure
 * callbacks write into the LoadInfo of beans in the adapter's own list and then call refreshItem.
 * refreshItem rebinds just that row by passing its visible child back into getView, so the button
 * changes without a full list refresh.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.http.DownLoadFileListener;
import com.gartatra.cn.manager.AppManager;
import com.gartatra.cn.module.LoadInfo;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class MyAppAdapter extends BaseAdapter {
	/**
	 * The adapter keeps its own list, filled from the caller's list, and getView and the download
	 * callbacks read and change the LoadInfo of the beans it holds.
	 */
	private List<HomeIconBean> data = new ArrayList<HomeIconBean>();
	private Context context;
	/**
	 * Kept so refreshItem can find the on-screen child view for a given position.
	 */
	private ListView mListView;

	public MyAppAdapter(Context context, List<HomeIconBean> list, ListView mListView) {
		this.context = context;
		this.mListView = mListView;
		// A null list leaves the adapter empty instead of failing.
		if (list != null) {
			data.addAll(list);
		}
	}

	/**
	 * Replaces all rows rather than appending, then redraws; a null argument is ignored and keeps
	 * the current rows, while an empty list clears them.
	 */
	public void addAll(List<HomeIconBean> outlist) {
		if (outlist != null) {
			data.clear();
			data.addAll(outlist);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HomeIconBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id names a different row after addAll changes the order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up once per new row; recycled rows get the same holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_my_app_item, null);
			holder.myapp_img = (ImageView) convertView.findViewById(R.id.myapp_item_img);
			holder.myapp_txt = (TextView) convertView.findViewById(R.id.myapp_item_txt);
			holder.myapp_btn = (Button) convertView.findViewById(R.id.myapp_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same default_load image is passed for each of the three placeholder slots of the
		// loader options.
		ToolImage.getImageLoader().displayImage(data.get(position).getImgUrl(), holder.myapp_img, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));
		holder.myapp_txt.setText(data.get(position).getName());

		// The listener is replaced on every bind, so a recycled button always acts on the row it
		// currently shows.
		holder.myapp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's id selects the entry from the KEYMOREAPP cache, and the row position
				// is passed last; each callback has its own position parameter that shadows the
				// row's, so it indexes data with the position AppManager reports.
				AppManager.getInstance().doAction(context, RemoteWebUtil.getCacheOneById(data.get(position).getId(), RemoteWebUtil.KEYMOREAPP), CordovaWebActivity.class, new DownLoadFileListener() {

					@Override
					public void onProgressUpdate(int progress, int totalProgress, String url, int position) {
						data.get(position).getLoadTask().setTag(AppManager.LoadTag.LOADING.getLoadTag());
						// For example, progress 40 stores the label 下载40%, which refreshBtnText
						// shows while the tag is LOADING.
						data.get(position).getLoadTask().setText("下载" + progress + "%");
						refreshItem(position);
					}

					@Override
					public void onLoadStart(String url) {
					}

					@Override
					public void onLoadSuccess(String url, int position) {
						data.get(position).getLoadTask().setTag(AppManager.LoadTag.OEPN.getLoadTag());
						AppManager.getInstance().updateApp(RemoteWebUtil.getCacheOneById(data.get(position).getId(), RemoteWebUtil.KEYMOREAPP));
						AppManager.getInstance().refreshMoreAppPage();
						// The same id is also looked up in the KEYHOME cache; a non-empty id there
						// makes the home page refresh as well.
						HomeIconBean homeBean = RemoteWebUtil.getCacheOneById(data.get(position).getId(), RemoteWebUtil.KEYHOME);
						if (!TextUtils.isEmpty(homeBean.getId())) {
							AppManager.getInstance().refreshHomePage();
						}
						refreshItem(position);
					}

					@Override
					public void onLoadFailure(String url, int position, int type) {
						// The failure type is stored as the tag itself, so the button shows
						// whichever label matches that value.
						data.get(position).getLoadTask().setTag(type);
						refreshItem(position);
					}

					@Override
					public void onLoadFinish(String url, int position) {
					}

					@Override
					public void onDecompressSuccess(String url, int postion) {

					}

					@Override
					public void onDecompressFailure(String url, int position) {

					}
				}, position);
			}
		});
		// Runs on every bind, including rebinds from refreshItem, so the button follows the latest
		// tag.
		refreshBtnText(data.get(position).getLoadTask(), holder.myapp_btn);
		return convertView;
	}

	/**
	 * LOADING makes the button gray with white 12-size progress text and disables it. Other tags
	 * enable a blue 15-size button labelled for ADD, OEPN or UNPDATE; a tag matching none of these
	 * keeps whatever text the recycled button last had.
	 */
	private void refreshBtnText(LoadInfo loadInfo, TextView btn) {
		ColorStateList colors;
		// 3: downloading, 0: not added, 1: ready to open, 2: update available
		if (loadInfo.getTag() == AppManager.LoadTag.LOADING.getLoadTag()) {
			btn.setBackgroundResource(R.drawable.selector_my_app_gray_btn);
			ColorStateList colorsLoading = context.getResources().getColorStateList(R.color.comm_white);
			btn.setTextColor(colorsLoading);
			btn.setTextSize(12);
			btn.setText(loadInfo.getText());
			btn.setEnabled(false);
		} else {
			btn.setEnabled(true);
			btn.setBackgroundResource(R.drawable.selector_my_app_btn);
			colors = context.getResources().getColorStateList(R.color.app_blue_037aff);
			btn.setTextSize(15);
			btn.setTextColor(colors);
			if (loadInfo.getTag() == AppManager.LoadTag.ADD.getLoadTag()) {
				btn.setText("添加");

			} else if (loadInfo.getTag() == AppManager.LoadTag.OEPN.getLoadTag()) {
				btn.setText("打开");

			} else if (loadInfo.getTag() == AppManager.LoadTag.UNPDATE.getLoadTag()) {
				btn.setText("更新");
			}
		}
	}

	public	class ViewHolder {
		public ImageView myapp_img;
		public TextView myapp_txt;
		public Button myapp_btn;
	}

	public void refreshItem(int position) {
		// For example, with the first visible position 5 this gives 4, so position 7 maps to child
		// index 3.
		int firstVisiblePosition = mListView.getFirstVisiblePosition() - 1;// 这里需要注意，要减去ListView的hearderView,才能正确获取到相应的View
		View view = mListView.getChildAt(position - firstVisiblePosition);
		// If the row is off screen, getChildAt returns null and getView builds a new view that is
		// not attached to the list, so nothing visible changes.
		getView(position, view, mListView);
	}

}
