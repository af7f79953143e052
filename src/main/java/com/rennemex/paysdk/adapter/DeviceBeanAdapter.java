/*
 * Adapts a list of DeviceModel entries for a list view, inflating one row per device with an icon,
 * a name and a formatted date. The last entry in the list is treated as the automatic
 * device-discovery item; getAutoView and getAutoViewIndex both address it as position size() - 1.
 * The list is held by reference and can be swapped with setList.
 */
package com.rennemex.paysdk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelteria.library.ext.DeviceModel;
import com.rennemex.paysdk.utils.DateCovertUtil;
import com.rennemex.paysdk.utils.FindRIdUtils;
import com.rennemex.paysdk.utils.MVariable;

import java.util.ArrayList;

public class DeviceBeanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DeviceModel> list;

    public DeviceBeanAdapter(Context context, ArrayList<DeviceModel> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter of the change before the
     * view shows the new rows.
     */
    public void setList(ArrayList<DeviceModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the device's own id, not its position in the list.
        return list.get(position).getDeviceId();
    }

    /**
     * 获取"设备自动发现"的视图 包含动态效果
     */
    public View getAutoView() {
        // Builds the discovery row on its own with a null parent. With an empty list the index is
        // -1, and list.get throws.
        return getView(list.size() - 1, null, null);
    }

    /**
     * 获取"设备自动发现"所在的位置
     */
    public int getAutoViewIndex() {
        return list.size() - 1;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. The context must be
        // an Activity, because it is cast to reach the layout inflater.
        View view = ((Activity) context).getLayoutInflater().inflate(FindRIdUtils.getInstance().getLayout("item_device_adapter"), null);
        DeviceModel deviceBean = list.get(position);// 该位置的item

        ImageView img = (ImageView) view.findViewById(FindRIdUtils.getInstance().getId("img"));
        // The icon is a square one sixth of the screen width on each side; for example, 1080 px
        // wide gives 180×180.
        RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(MVariable.SCREEN_WIDTH / 6, MVariable.SCREEN_WIDTH / 6);

        img.setLayoutParams(rlps);
        // The first name returned by getDeviceImg is looked up as a drawable in the app's package.
        // An unknown name resolves to id 0.
        img.setBackgroundResource(context.getResources().getIdentifier(deviceBean.getDeviceImg()[0], "drawable", context.getPackageName()));
        TextView tv_swipe_name = (TextView) view.findViewById(FindRIdUtils.getInstance().getId("tv_swipe_name"));// 名字
        tv_swipe_name.setText(deviceBean.getDeviceName());
        TextView tv_data = (TextView) view.findViewById(FindRIdUtils.getInstance().getId("tv_data"));// 日期
        String strDate = DateCovertUtil.formatDateStr2Desc1(deviceBean.getDate(), "yyyy-MM-dd", "-");
        tv_data.setText(strDate);
        return view;
    }
}
