/*
 * Grid adapter whose list is replaced wholesale by addAll; null input leaves the current cells in
 * place.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennemex.nuggets.bean.MyGridBean;
import com.rennemex.nuggets.R;

import java.util.ArrayList;

/**
 * 个人中心的功能格子: each cell shows myTitle and the mipmap named by myResImg.
 */
public class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyGridBean> data = new ArrayList<MyGridBean>();

    public MyGridAdapter(Context context) {
        mContext = context;
    }

    public void addAll(ArrayList<MyGridBean> outData) {
        if (outData != null) {
            // Clearing before adding means the grid shows only the new cells, never a mix of old
            // and new.
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyGridBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled cell to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_grid, null);
        }
        MyGridBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_my_grid_title)).setText(bean.getMyTitle());
        // The name is resolved at run time against the app's own package, so it must be a bare
        // mipmap name with no extension; getIdentifier returns 0 when no such resource exists.
        // Example: ic_share looks up R.mipmap.ic_share.
        int resId = mContext.getResources().getIdentifier(bean.getMyResImg(), "mipmap", mContext.getPackageName());
        ((ImageView) convertView.findViewById(R.id.item_my_grid_img)).setImageResource(resId);
        return convertView;
    }
}
