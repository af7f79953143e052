/*
 * ListView adapter for earnings rows. addAll swaps in a first page, addAllup appends later pages,
 * and getView writes the title, time and amount text into each row.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.bean.EarningsBean;

import java.util.ArrayList;

/**
 * 收益明细
 */
public class EarningsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter owns this list; rows from callers are copied in, so later changes to their lists
     * do not show here.
     */
    private ArrayList<EarningsBean.EarningsData.Earnings> data = new ArrayList<EarningsBean.EarningsData.Earnings>();

    public EarningsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row with outData; null is ignored.
     */
    public void addAll(ArrayList<EarningsBean.EarningsData.Earnings> outData) {
        if (outData != null) {
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends outData, for example the next page; null is ignored.
     */
    public void addAllup(ArrayList<EarningsBean.EarningsData.Earnings> outData) {
        if (outData != null) {
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public EarningsBean.EarningsData.Earnings getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered. With a null root, the layout's own
            // root params are not resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_earnings, null);
        }
        // Views are looked up again on every call, and the strings are shown as received. Example:
        // after addAll of 10 rows and addAllup of 5, getCount is 15 and position 12 is the third
        // appended row.
        EarningsBean.EarningsData.Earnings bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_earnings_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_earnings_time)).setText(bean.getCreate_time());
        ((TextView) convertView.findViewById(R.id.item_earnings_amount)).setText(bean.getAmount());
        return convertView;
    }
}
