/*
 * RecyclerView adapter that shows one image per URL in the given list, loads each through
 * ToolImage, and reports row taps to an optional listener.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;

/**
 * 应用详情-截图列表
 */
public class AppDetailAdapter extends RecyclerView.Adapter<AppDetailAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private ArrayList<String> imgUrls;
    private OnItemClickLitener mOnItemClickLitener;

    public AppDetailAdapter(Context context, ArrayList<String> imgUrls) {
        this.mContext = context;
        // The list is kept by reference, not copied, and must not be null, since getItemCount
        // reads its size.
        this.imgUrls = imgUrls;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The same default_load image is passed for all three fade-option arguments.
        ToolImage.getImageLoader().displayImage(imgUrls.get(position), holder.img, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));
        // A new listener is set on every bind, replacing whatever a recycled row carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getLayoutPosition is read at tap time instead of the bound position, which
                    // can be stale after items move. With no listener set, taps are ignored.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_app_detail);
        }
    }
}
