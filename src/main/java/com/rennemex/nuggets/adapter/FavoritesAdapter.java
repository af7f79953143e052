/*
 * Lists favorite entries in item_favorites rows showing a picture, title and description. addAll
 * replaces the entries and addAllup appends them, and both refresh the list. getView fills new or
 * recycled rows from the entry at each position through a holder kept in the view tag.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.bean.FavoritesBean;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<FavoritesBean.FavoritesData.Favorites> data = new ArrayList<FavoritesBean.FavoritesData.Favorites>();
    /**
     * Null keeps the current entries; an empty list clears them.
     */
    public void addAll(ArrayList<FavoritesBean.FavoritesData.Favorites> outData) {
        if (null != outData) {
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }
    public void addAllup(ArrayList<FavoritesBean.FavoritesData.Favorites> outData) {
        if (null != outData) {
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    public FavoritesAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FavoritesBean.FavoritesData.Favorites getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favorites, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FavoritesBean.FavoritesData.Favorites bean = getItem(position);

        // The time view is hidden on every row, recycled or not, so no favorite ever shows a time.
        holder.itemFavoritesTime.setVisibility(View.GONE);
        holder.itemFavoritesTitle.setText(bean.getTitle());
        holder.itemFavoritesContent.setText(bean.getDescription());
        // The picture is set on each bind so a recycled row does not keep the previous entry's
        // image address.
        ToolImage.getImageLoader().displayImage(bean.getImg_urls(),
                holder.itemFavoritesImg,
                ToolImage.getFadeOptions(R.mipmap.default_load,R.mipmap.default_load,R.mipmap.default_load));

        return convertView;

    }

    /**
     * Static, unlike the other adapters' holders, so it keeps no reference to the adapter.
     * ButterKnife.bind fills the four fields from the row.
     */
    static class ViewHolder {
        @Bind(R.id.item_favorites_img)
        ImageView itemFavoritesImg;
        @Bind(R.id.item_favorites_title)
        TextView itemFavoritesTitle;
        @Bind(R.id.item_favorites_time)
        TextView itemFavoritesTime;
        @Bind(R.id.item_favorites_content)
        TextView itemFavoritesContent;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
