/*
 * Fills the five HomeFragment view fields from the inflated layout, and clears them again when the
 * fragment's views are torn down. `bind` runs one find-and-cast step per field. `unbind` nulls the
 * same five fields, and HomeFragment's request callback tests for that null to tell that the
 * screen has closed.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.MsgDotImgView;
import com.rennemex.nuggets.widgets.MyExpandableListView;
import com.rennemex.nuggets.widgets.ObservableScrollView;

public class HomeFragment$$ViewBinder<T extends com.rennemex.nuggets.activity.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a required view by id in `source`, then casts it to the field's declared
   * type; the description string names the field in the error raised when a view is missing or of
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.main_lv, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.main_lv, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.include_title_bar, "field 'includeTitleBar'");
    target.includeTitleBar = finder.castView(view, R.id.include_title_bar, "field 'includeTitleBar'");
    view = finder.findRequiredView(source, R.id.mIsNewsImg, "field 'msgDotImgView'");
    target.msgDotImgView = finder.castView(view, R.id.mIsNewsImg, "field 'msgDotImgView'");
  }

  /**
   * Setting the fields to null drops the references to the destroyed view tree, and it is the
   * signal that late callbacks check before touching views.
   */
  @Override public void unbind(T target) {
    target.scrollview = null;
    target.mExpandableListView = null;
    target.tvTitle = null;
    target.includeTitleBar = null;
    target.msgDotImgView = null;
  }
}
