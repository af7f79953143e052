/*
 * Drives an endlessly scrolling banner. The adapter reports Integer.MAX_VALUE items and maps each
 * position onto the banner image array with modulo, so the images repeat in a cycle. getView shows
 * the image for that slot and gives the first two slots a click that opens a page in
 * WebDetailsActivity.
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
import com.rennemex.nuggets.http.URLConstants;

public class FlowAdAdapter extends BaseAdapter {
    private Context mContext;
    private int[] arrBanner;

    public FlowAdAdapter(Context context, int[] banner) {
        mContext = context;
        arrBanner = banner;
    }

    @Override
    public int getCount() {

        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With three banners, position 7 gives 7 % 3 = 1, the second image. The array must hold at
        // least one entry or the modulo divides by zero.
        return arrBanner[position % arrBanner.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flow_ad, null);
            holder.ivFlowAd = (ImageView) convertView.findViewById(R.id.iv_flow_ad);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int clickNo = position % arrBanner.length;
        holder.ivFlowAd.setImageResource(arrBanner[clickNo]);
        // A fresh listener is set on each bind so a recycled row opens the page for its current
        // slot, not the one it showed before.
        holder.ivFlowAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickNo == 0) {
                    // Casts the context to Activity, so the adapter must be built with an
                    // Activity. Slots from 2 upward do nothing on click.
                    WebDetailsActivity.launch(((Activity) mContext), "邀请办卡", "", "https://qr.example/html/QR-code.html?jf_phone=xxxxxxxxxxx&appId=YOUR_APP_ID", false, false, false);
                } else if (clickNo == 1) {
                    WebDetailsActivity.launch(((Activity) mContext), "递推宝新手教程", "", URLConstants.APP_URL + "/article/article_content?req={\"article_id\":17}", false, false, false);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivFlowAd;
    }
}
