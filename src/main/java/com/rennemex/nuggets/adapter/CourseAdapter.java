/*
 * Shows course entries in item_course rows with image, title, description and creation time.
 * addAll replaces the entries and addAllup appends more, and each refreshes the list. getView
 * reuses recycled rows through their tagged holder and fills them from the entry at that position.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.bean.CourseBean;
import com.rennemex.nuggets.utils.DateUtil;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课程库
 */
public class CourseAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseBean.CourseData.PageDataBean> data = new ArrayList<CourseBean.CourseData.PageDataBean>();
    /**
     * A null list is ignored, so the current rows stay; an empty list clears them.
     */
    public void addAll(List<CourseBean.CourseData.PageDataBean> outData) {
        if (outData!=null) {
            data.clear();
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends without checking for entries already present, so a page loaded twice shows its
     * courses twice.
     */
    public void addAllup(List<CourseBean.CourseData.PageDataBean> outData) {
        if (outData!=null) {
            data.addAll(outData);
            notifyDataSetChanged();
        }
    }

    public CourseAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CourseBean.CourseData.PageDataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_course, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseBean.CourseData.PageDataBean mPageDataBean = getItem(position);

        holder.itemCourseTitle.setText(mPageDataBean.getTitle());
        holder.itemCourseInfo.setText(mPageDataBean.getDescription());
        // Only the hour and minute of create_time are shown, through DateUtil with the HH:mm
        // pattern, so courses from different days look alike.
        holder.itemCourseTime.setText(DateUtil.formatDateTime(mPageDataBean.getCreate_time(), "HH:mm"));
        // Runs on every bind, so a recycled row's image view is handed the current course's
        // address rather than keeping the previous one.
        ToolImage.getImageLoader().displayImage(mPageDataBean.getImg_urls(), holder.itemCourseImg,
                ToolImage.getFadeOptions(R.mipmap.default_load,R.mipmap.default_load,R.mipmap.default_load));
        return convertView;

    }
    class ViewHolder {
        @Bind(R.id.item_course_img)
        ImageView itemCourseImg;
        @Bind(R.id.item_course_title)
        TextView itemCourseTitle;
        @Bind(R.id.item_course_time)
        TextView itemCourseTime;
        @Bind(R.id.item_course_info)
        TextView itemCourseInfo;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
