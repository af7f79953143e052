/*
 * Feeds client records into an Android list, one item_client_management row each. addAll replaces
 * the rows and addAllup appends more, for example a further page, and both refresh the list.
 * getView then fills a new or recycled row from the record at its position: it loads the photo,
 * formats the update time and toggles three status icons.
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
import com.rennemex.nuggets.bean.ClientManagerBean;
import com.rennemex.nuggets.utils.DateUtil;
import com.rennemex.nuggets.utils.StrUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.rennemex.nuggets.widgets.CircleImageView;

import java.util.ArrayList;

/**客户管理
 */
public class ClientManagementAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row source for getCount, getItem and getView. Only the two add methods change it, and a null
     * argument leaves it untouched.
     */
    private ArrayList<ClientManagerBean.ClientManagerData.ClientManager> data = new ArrayList<>();
    public void addAll(ArrayList<ClientManagerBean.ClientManagerData.ClientManager> outData) {
        if (outData!=null) {
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }
    public void addAllup(ArrayList<ClientManagerBean.ClientManagerData.ClientManager> outData) {
        if (outData!=null) {
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    public ClientManagementAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public ClientManagerBean.ClientManagerData.ClientManager getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and bound once. A recycled row brings its holder back through the
        // tag, so the view lookups are not repeated on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_management, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClientManagerBean.ClientManagerData.ClientManager bean = getItem(position);

        ToolImage.getImageLoader().displayImage(bean.getPhotoUrl(), holder.clientPhoto,
                ToolImage.getFadeOptions(R.mipmap.default_load,R.mipmap.default_load,R.mipmap.default_load));
        holder.clientName.setText(bean.getName());
        // When StrUtil.isNumber accepts the text, it is parsed to a long and shown through
        // DateUtil in yyyy-MM-dd HH:mm:ss form. Any other text is shown unchanged.
        if (StrUtil.isNumber(bean.getUpdateTime())){
            holder.clientUpdateTime.setText(DateUtil.formatDateTime(Long.parseLong(bean.getUpdateTime()), "yyyy-MM-dd HH:mm:ss"));
        }else {
            holder.clientUpdateTime.setText(bean.getUpdateTime());
        }
        // Each icon is set in both branches because a recycled row still carries the previous
        // client's visibility.
        if (bean.isOpen()){
            holder.clientOepn.setVisibility(View.VISIBLE);
        }else {
            holder.clientOepn.setVisibility(View.GONE);
        }
        if (bean.isGuarantee()){
            holder.clientGuarantee.setVisibility(View.VISIBLE);
        }else {
            holder.clientGuarantee.setVisibility(View.GONE);
        }
        if (bean.isRecruit()){
            holder.clientAgent.setVisibility(View.VISIBLE);
        }else {
            holder.clientAgent.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Holds the row's six views, filled by id through ButterKnife.bind when the row is first
     * inflated.
     */
    class ViewHolder {
        @Bind(R.id.client_photo)
        CircleImageView clientPhoto;
        @Bind(R.id.client_name)
        TextView clientName;
        @Bind(R.id.client_updateTime)
        TextView clientUpdateTime;
        @Bind(R.id.client_oepn)
        ImageView clientOepn;
        @Bind(R.id.client_guarantee)
        ImageView clientGuarantee;
        @Bind(R.id.client_agent)
        ImageView clientAgent;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
