/*
 * Backs a two-level expandable list where each group is a title string and each child is an
 * article from the course entry at the same index. mListParent and mListChild are read in parallel
 * by position, so group i takes its children from mListChild.get(i).getArticles(). Group rows show
 * only the title. Child rows show the article title, description and an image loaded through
 * ToolImage's shared loader.
 */
package com.rennemex.nuggets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.bean.HomeCourseBean;
import com.rennemex.nuggets.utils.ToolImage;

import java.util.ArrayList;

public class HomeListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group titles. Their size alone sets the group count, so mListChild needs at least as many
     * entries.
     */
    private ArrayList<String> mListParent;
    private ArrayList<HomeCourseBean.HomeCourseData> mListChild;

    public HomeListAdapter(Context context, ArrayList<String> mListParent, ArrayList<HomeCourseBean.HomeCourseData> mListChild) {
        this.mContext = context;
        this.mListParent = mListParent;
        this.mListChild = mListChild;
    }

    @Override
    public int getGroupCount() {
        return mListParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the articles list of the course entry at the same index as
        // the group.
        return mListChild.get(groupPosition).getArticles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListParent.get(groupPosition);
    }

    @Override
    public HomeCourseBean.HomeCourseData.ArticlesBean getChild(int groupPosition, int childPosition) {
        return mListChild.get(groupPosition).getArticles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id changes whenever
        // the lists are reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view carries its holder as its tag, so findViewById runs only once per
        // inflated row.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_parent, null);
            viewHolder.tvParentTitle = (TextView) convertView.findViewById(R.id.tv_parent_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvParentTitle.setText(mListParent.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_child, null);
            viewHolder.tvChildTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            viewHolder.tvChildContent = (TextView) convertView.findViewById(R.id.tv_child_content);
            viewHolder.ivChildIcon = (ImageView) convertView.findViewById(R.id.iv_child_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Looks up the same article that getChild returns. Every bind sets all three child
        // widgets, so a recycled row keeps nothing from its previous article.
        HomeCourseBean.HomeCourseData.ArticlesBean mArticlesBean = mListChild.get(groupPosition).getArticles().get(childPosition);
        viewHolder.tvChildTitle.setText(mArticlesBean.getTitle());
        viewHolder.tvChildContent.setText(mArticlesBean.getDescription());
        // The default_load image serves as the placeholder, the empty-URL image and the failure
        // image.
        ToolImage.getImageLoader().displayImage(mArticlesBean.getImg_urls(), viewHolder.ivChildIcon, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder type serves both row kinds: a group row fills only tvParentTitle, and a child row
     * fills only the other three fields.
     */
    class ViewHolder {
        TextView tvParentTitle;
        TextView tvChildTitle;
        TextView tvChildContent;
        ImageView ivChildIcon;
    }
}
