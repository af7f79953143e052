/*
 * Adapter that turns a list of image URLs into one ImageView per position; getItem returns the URL
 * string itself.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;

/**
 * 应用截图预览, 每页一张网络图片
 */
public class FlowAppGalleryAdapter extends BaseAdapter {

    private ArrayList<String> imgUrls;
    private LayoutInflater mInflater;

    public FlowAppGalleryAdapter(Context context, ArrayList<String> imgUrls) {
        // Kept by reference and must not be null.
        this.imgUrls = imgUrls;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return imgUrls.size();
    }

    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused, but the current position's URL is loaded into them on
            // every call.
            convertView = mInflater.inflate(R.layout.image_item, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.imgView);
        // default_load is passed for all three fade options.
        ToolImage.getImageLoader().displayImage(imgUrls.get(position), img, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));
        return convertView;
    }
}
