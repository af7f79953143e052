/*
 * Drives a grid of home app icons, each cell showing a name, a remote image, an update dot and,
 * while a download runs, a progress label. A tap hands the item's cached KEYHOME entry to
 * AppManager.doAction along with a DownLoadFileListener. That listener's callbacks update the
 * item's LoadInfo tag and text, then call refreshItem. refreshItem reruns getView on just the
 * visible cell for that position, so progress repaints one cell without notifyDataSetChanged. The
 * data list is the caller's own list and is replaced in place by addAll.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.http.DownLoadFileListener;
import com.gartatra.cn.manager.AppManager;
import com.gartatra.cn.module.LoadInfo;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.CordovaWebActivity;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.rennemex.nuggets.widgets.InScrollGridView;

import java.util.List;

public class MainAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeIconBean> data;
    /**
     * The grid whose visible children refreshItem rebinds; its child offsets only match this
     * adapter if it is the grid showing it.
     */
    private InScrollGridView inScrollGridView;

    public MainAdapter(Context context, List<HomeIconBean> mHomeGridIconModelList, InScrollGridView inScrollGridView) {
        this.mContext = context;
        this.data = mHomeGridIconModelList;
        this.inScrollGridView = inScrollGridView;
    }

    /**
     * Refills the same list object passed to the constructor, so the caller's list changes too. A
     * null argument leaves everything as it was.
     */
    public void addAll(List<HomeIconBean> outlist) {
        if (outlist != null) {
            data.clear();
            data.addAll(outlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_main, null);
            viewHolder.mLayHome = (RelativeLayout) convertView.findViewById(R.id.lay_home);
            viewHolder.mIvDot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.mTvLoad = (TextView) convertView.findViewById(R.id.tv_load);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            viewHolder.mIvHomeIcon = (ImageView) convertView.findViewById(R.id.iv_child_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HomeIconBean bean = data.get(position);
        // 设置标题
        viewHolder.mTvTitle.setText(bean.getName());

        // 异步加载网络图片
        ToolImage.getImageLoader().displayImage(bean.getImgUrl(), viewHolder.mIvHomeIcon, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));

        // The exclamation dot appears only when the tag equals the UNPDATE tag. Visibility is set
        // in both cases so a recycled cell does not keep an old dot.
        if (bean.getLoadTask().getTag() == AppManager.LoadTag.UNPDATE.getLoadTag()) {
            // 图片按钮显示升级的感叹号
            viewHolder.mIvDot.setVisibility(View.VISIBLE);
        } else {
            // 按钮不显示感叹号
            viewHolder.mIvDot.setVisibility(View.INVISIBLE);
        }

        // 刷新按钮的文字显示
        refreshBtnText(bean.getLoadTask(), viewHolder);

        viewHolder.mLayHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads data.get(position) when it fires, not the bean captured above.
                // It looks up that item's cached entry by id under KEYHOME and passes it on.
                AppManager.getInstance().doAction(mContext,
                        RemoteWebUtil.getCacheOneById(data.get(position).getId(), RemoteWebUtil.KEYHOME),
                        CordovaWebActivity.class, new DownLoadFileListener() {
                            @Override
                            public void onLoadStart(String fileId) {

                            }

                            @Override
                            public void onProgressUpdate(int progress, int totalProgress, String url, int mExtra) {
                                // mExtra indexes both data and the cell to repaint. Each progress
                                // step sets the LOADING tag and a label of 更新 plus the percentage;
                                // progress 42 gives 更新42%.
                                data.get(mExtra).getLoadTask().setTag(AppManager.LoadTag.LOADING.getLoadTag());
                                data.get(mExtra).getLoadTask().setText("更新" + progress + "%");
                                refreshItem(mExtra);
                            }

                            @Override
                            public void onDecompressSuccess(String file, int mExtra) {

                            }

                            @Override
                            public void onDecompressFailure(String file, int mExtra) {

                            }

                            @Override
                            public void onLoadSuccess(String mLoadUrl, int mExtra) {
                                // 将下载状态变更
                                data.get(mExtra).getLoadTask().setTag(AppManager.LoadTag.OEPN.getLoadTag());
                                // After the tag switches to OEPN, the app's cached KEYHOME entry
                                // goes to updateApp. The more-app and my-app pages are then
                                // refreshed before this cell is redrawn.
                                AppManager.getInstance().updateApp(
                                        RemoteWebUtil.getCacheOneById(data.get(mExtra).getId(), RemoteWebUtil.KEYHOME));
                                AppManager.getInstance().refreshMoreAppPage();
                                AppManager.getInstance().refreshMyAppPage();
                                refreshItem(mExtra);
                            }

                            @Override
                            public void onLoadFailure(String mLoadUrl, int mExtra, int tag) {
                                // Failure stores whatever tag the listener supplies, so the next
                                // bind shows the dot and enabled state that tag implies.
                                data.get(mExtra).getLoadTask().setTag(tag);
                                refreshItem(mExtra);
                            }

                            @Override
                            public void onLoadFinish(String fileId, int mExtra) {

                            }
                        }, position);
            }
        });

        return convertView;
    }

    /**
     * LOADING shows the progress text on a grey background and disables the cell, so taps are
     * ignored mid-download. Every other tag re-enables the cell, hides the label and restores
     * white. Both branches set all three properties because cells are recycled.
     */
    private void refreshBtnText(LoadInfo loadInfo, ViewHolder viewHolder) {

        // 获取按钮显示文字内容
        if (loadInfo.getTag() == AppManager.LoadTag.LOADING.getLoadTag()) {
            viewHolder.mTvLoad.setVisibility(View.VISIBLE);
            viewHolder.mTvLoad.setText(loadInfo.getText());
            viewHolder.mLayHome.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_44000000));
            viewHolder.mLayHome.setEnabled(false);
        } else {
            viewHolder.mLayHome.setEnabled(true);
            viewHolder.mTvLoad.setVisibility(View.GONE);
            viewHolder.mLayHome.setBackgroundColor(mContext.getResources().getColor(R.color.comm_white));
        }
    }

    public void refreshItem(int position) {
        int first = inScrollGridView.getFirstVisiblePosition();
        // Maps the adapter position to a child index by subtracting the first visible position:
        // first 4 and position 6 give child 2. getView then rebinds that child in place.
        View view = inScrollGridView.getChildAt(position - first);// 拿到当前可见的view
        getView(position, view, inScrollGridView);// 再次刷新特定的view
    }

    /**
     * 存放控件
     */
    class ViewHolder {
        RelativeLayout mLayHome;
        ImageView mIvHomeIcon;
        ImageView mIvDot;
        TextView mTvLoad;
        TextView mTvTitle;
    }
}
