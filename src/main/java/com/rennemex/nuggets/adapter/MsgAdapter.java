/*
 * ListView adapter for messages. It keeps its own list, which addAll replaces, addAllup extends
 * and delete shrinks, and each row shows the title, the formatted send time and the content.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.bean.MessageBean;
import com.rennemex.nuggets.utils.DateUtil;

import java.util.ArrayList;

/** 消息列表 */
public class MsgAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MessageBean.MessageData.Message> data = new ArrayList<MessageBean.MessageData.Message>();

    public MsgAdapter(Context context) {
        mContext = context;
    }

    /** 替换全部消息 */
    public void addAll(ArrayList<MessageBean.MessageData.Message> outData) {
        if (outData != null) {
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    /** 追加下一页 */
    public void addAllup(ArrayList<MessageBean.MessageData.Message> outData) {
        if (outData != null) {
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    public void delete(int position) {
        // The position must lie in 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException;
        // the rows after it move up by one.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageBean.MessageData.Message getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after delete(2) the former row 3 reports id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view.
            convertView = View.inflate(mContext, R.layout.item_msg, null);
        }
        // create_time holds milliseconds and is formatted to the minute as year-month-day
        // hours:minutes, so the seconds are dropped.
        MessageBean.MessageData.Message message = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_msg_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.item_msg_time)).setText(
                DateUtil.formatDateTime(message.getCreate_time(), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.item_msg_content)).setText(message.getContent());
        return convertView;
    }
}
