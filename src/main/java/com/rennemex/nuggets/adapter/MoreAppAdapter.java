/*
 * Backs a list of further apps, each row with a remote icon, a name and an action button whose
 * label follows the item's LoadInfo tag. Pressing the button passes the item to
 * AppManager.doAction with a DownLoadFileListener. The listener writes progress, success or
 * failure into the LoadInfo and calls refreshItem, which rebinds only the visible row for that
 * index in mListView. refreshBtnText turns the tag into the button's text, colours, size and
 * enabled state.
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

import java.util.List;

public class MoreAppAdapter extends BaseAdapter {
    private Context context;
    private List<HomeIconBean> data;
    /**
     * The list whose visible children refreshItem rebinds by offset from its first visible
     * position.
     */
    private ListView mListView;

    public MoreAppAdapter(Context mContext, List<HomeIconBean> mListHomeIconBean, ListView mListView) {
        this.data = mListHomeIconBean;
        this.context = mContext;
        this.mListView = mListView;
    }

    /**
     * Clears and refills the constructor's list object, so the caller sees the new contents. Null
     * input is ignored.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_more_app_item, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_child_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            holder.btnAction = (Button) convertView.findViewById(R.id.btn_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeIconBean mHomeIconBean = data.get(position);

        // 异步加载网络图片
        ToolImage.getImageLoader().displayImage(mHomeIconBean.getImgUrl(), holder.ivIcon, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));

        holder.tvTitle.setText(mHomeIconBean.getName()); // 获取名称
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the grid adapter, this passes the item itself to doAction, not its
                // KEYHOME cache entry.
                AppManager.getInstance().doAction(context, mHomeIconBean, CordovaWebActivity.class, new DownLoadFileListener() {
                    @Override
                    public void onLoadStart(String fileId) {

                    }

                    @Override
                    public void onProgressUpdate(int progress, int totalProgress, String url, int mExtra) {
                        data.get(mExtra).getLoadTask().setTag(AppManager.LoadTag.LOADING.getLoadTag());
                        // mExtra indexes both data and the row. The label reads 下载 plus the
                        // percentage, e.g. 下载30% at 30, and the LOADING tag disables the button on
                        // redraw.
                        data.get(mExtra).getLoadTask().setText("下载" + progress + "%");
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
                        data.get(mExtra).getLoadTask().setTag(AppManager.LoadTag.OEPN.getLoadTag());
                        // On success the tag becomes OEPN, AppManager records the item, and the
                        // my-app page refreshes.
                        AppManager.getInstance().updateApp(data.get(mExtra));
                        AppManager.getInstance().refreshMyAppPage();
                        // The home page refreshes only when this app's id also has a KEYHOME cache
                        // entry with a non-empty id.
                        if (!TextUtils.isEmpty(RemoteWebUtil.getCacheOneById(data.get(mExtra).getId(), RemoteWebUtil.KEYHOME).getId())) {
                            AppManager.getInstance().refreshHomePage();
                        }
                        refreshItem(mExtra);
                    }

                    @Override
                    public void onLoadFailure(String mLoadUrl, int mExtra, int tag) {
                        // The tag from the listener is stored as is, and the row is redrawn with
                        // it.
                        data.get(mExtra).getLoadTask().setTag(tag);
                        refreshItem(mExtra);
                    }

                    @Override
                    public void onLoadFinish(String fileId, int mExtra) {

                    }
                }, position);
            }
        });

        // Runs after the listener is attached, so each bind resets the button from the current
        // tag, including on recycled rows.
        refreshBtnText(mHomeIconBean.getLoadTask(), holder.btnAction);

        return convertView;
    }

    private void refreshBtnText(LoadInfo loadInfo, TextView btn) {
        // 获取按钮显示文字内容
        if (loadInfo.getTag() == AppManager.LoadTag.LOADING.getLoadTag()) {
            // LOADING state: grey background, white 12-size text showing the progress label, and
            // the button disabled so presses are ignored until the tag changes.
            btn.setBackgroundResource(R.drawable.selector_my_app_gray_btn);
            ColorStateList colorsLoading = context.getResources().getColorStateList(R.color.comm_white);
            btn.setTextColor(colorsLoading);
            btn.setTextSize(12);
            btn.setText(loadInfo.getText());
            btn.setEnabled(false);
        } else {
            // Any other tag restores the enabled blue 15-size style. ADD, OEPN and UNPDATE map to
            // 添加, 打开 and 更新, and any other tag leaves the button's text unchanged.
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.selector_my_app_btn);
            ColorStateList colors = context.getResources().getColorStateList(R.color.app_blue_037aff);
            btn.setTextSize(15);
            btn.setTextColor(colors);
            if (loadInfo.getTag() == AppManager.LoadTag.ADD.getLoadTag()) {
                /* 热应用未下载 */
                btn.setText("添加");
            } else if (loadInfo.getTag() == AppManager.LoadTag.OEPN.getLoadTag()) {
                /* 热应用已下载 */
                btn.setText("打开");
            } else if (loadInfo.getTag() == AppManager.LoadTag.UNPDATE.getLoadTag()) {
                /* 热应用有更新 */
                btn.setText("更新");
            }
        }
    }

    public void refreshItem(int position) {
        int first = mListView.getFirstVisiblePosition();
        // The child index is position minus the first visible position: position 9 with first 7
        // gives child 2, which getView rebinds in place.
        View view = mListView.getChildAt(position - first);// 拿到当前可见的view
        getView(position, view, mListView);// 再次刷新特定的view
    }

    public class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public Button btnAction;
    }

}
