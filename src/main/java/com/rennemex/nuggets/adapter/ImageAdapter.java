/*
 * Feeds an endlessly scrolling image strip from a fixed array of drawable ids, mapping each
 * position to an image by cycling through the array. Clicking the first or second image opens
 * WebDetailsActivity on an article page, and the other images ignore clicks.
 */
package com.rennemex.nuggets.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.WebDetailsActivity;

public class ImageAdapter extends BaseAdapter {

    private int[] ids;
    private Context mContext;
    private LayoutInflater mInflater;

    public ImageAdapter(Context context, int[] data) {
        mContext = context;
        ids = data;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 返回最大值，使图片可无限循环滑动
     */
    public int getCount() {
        // Because the count is Integer.MAX_VALUE, positions never index ids directly and are
        // always wrapped first.
        return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item, null);
        }
        // A new holder is built on every call, so the ImageView lookup repeats for recycled views
        // too.
        holder = new ViewHolder();

        // 按位置循环取图片
        final int clickNo = position % ids.length;

        holder.img = (ImageView) convertView.findViewById(R.id.imgView);
        holder.img.setBackgroundResource(ids[clickNo]);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickNo == 0) {
                    // The cast means the adapter must be built with an Activity context.
                    WebDetailsActivity.launch((Activity) mContext, "递推宝大讲堂", "", "http://api.example/api-service/article/article_content?req={\"article_id\":18}", false, false, false);
                } else if (clickNo == 1) {
                    WebDetailsActivity.launch((Activity) mContext, "应用商城操作", "", "http://api.example/api-service/article/article_content?req={\"article_id\":16}", false, false, false);
                }
            }
        });
        return convertView;
    }

    /** 存放控件 */
    static class ViewHolder {
        public ImageView img;
    }
}
