/*
 * Supplies a list with twenty rows of the item_clock_record layout. A row is inflated only when
 * none is recycled, and nothing is put into it, so every row shows the layout as declared.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennemex.nuggets.R;

/**打卡记录adapter
 */
public class ClockRecordAdapter extends BaseAdapter {
    Context mContext;

    public ClockRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 20 and does not depend on any data. getItem gives null and
        // getItemId gives 0 for every position.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clock_record, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        return convertView;

    }

    class ViewHolder {

    }

}
