package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennemex.nuggets.R;

import java.util.ArrayList;
import java.util.Arrays;

/**账单设置
 */
public class BillAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> data = new ArrayList<String>();

    public BillAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row with the lines of outData, a bill a line; null is ignored.
     */
    public void addAll(String outData) {
        if (outData != null) {
            data.clear();
            addAllup(outData);
        }
    }

    /**
     * Appends the lines of outData, for example the next page; null is ignored.
     */
    public void addAllup(String outData) {
        if (outData != null) {
            data.addAll(Arrays.asList(outData.split("\n")));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is item_bill showing its line; the empty holder only marks a recycled view.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ((TextView) convertView).setText(data.get(position));

        return convertView;

    }

    class ViewHolder {

    }

}
