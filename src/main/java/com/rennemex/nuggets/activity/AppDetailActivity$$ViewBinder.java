/*
 * Wires AppDetailActivity's views to its fields through ButterKnife: bind looks up each id in the
 * source, casts the view to the field's type and assigns it, and unbind clears those same fields.
 * The back and right buttons also get debounced click listeners that forward to the activity's
 * onClick, whose switch on the view id decides what each press does. bind must run after the
 * layout holding these ids has been set, because every lookup is required.
 */
package com.rennemex.nuggets.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.TextMore;

public class AppDetailActivity$$ViewBinder<T extends AppDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. The quoted description names the
    // field in that error, and castView reuses it if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.app_detail_list, "field 'appDetailList'");
    target.appDetailList = finder.castView(view, R.id.app_detail_list, "field 'appDetailList'");
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // A press on the back button reaches AppDetailActivity.onClick through this debounced wrapper.
    // The right button gets the same kind of listener below, and onClick tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRightButton, "field 'mRightButton' and method 'onClick'");
    target.mRightButton = finder.castView(view, R.id.mRightButton, "field 'mRightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_detail_introduce, "field 'appDetailIntroduce'");
    target.appDetailIntroduce = finder.castView(view, R.id.app_detail_introduce, "field 'appDetailIntroduce'");
    view = finder.findRequiredView(source, R.id.app_detail_function, "field 'appDetailFunction'");
    target.appDetailFunction = finder.castView(view, R.id.app_detail_function, "field 'appDetailFunction'");
    view = finder.findRequiredView(source, R.id.app_detail_version, "field 'appDetailVersion'");
    target.appDetailVersion = finder.castView(view, R.id.app_detail_version, "field 'appDetailVersion'");
    view = finder.findRequiredView(source, R.id.app_detail_btn, "field 'appDetailBtn'");
    target.appDetailBtn = finder.castView(view, R.id.app_detail_btn, "field 'appDetailBtn'");
    view = finder.findRequiredView(source, R.id.app_detail_scroll, "field 'appDetailScroll'");
    target.appDetailScroll = finder.castView(view, R.id.app_detail_scroll, "field 'appDetailScroll'");
    view = finder.findRequiredView(source, R.id.app_detail_img, "field 'appDetailImg'");
    target.appDetailImg = finder.castView(view, R.id.app_detail_img, "field 'appDetailImg'");
    view = finder.findRequiredView(source, R.id.app_detail_name, "field 'appDetailName'");
    target.appDetailName = finder.castView(view, R.id.app_detail_name, "field 'appDetailName'");
    view = finder.findRequiredView(source, R.id.app_detail_size, "field 'appDetailSize'");
    target.appDetailSize = finder.castView(view, R.id.app_detail_size, "field 'appDetailSize'");
  }

  /**
   * Sets each field bound above back to null, one for one with bind, so the activity holds no view
   * references after unbind.
   */
  @Override public void unbind(T target) {
    target.appDetailList = null;
    target.tvTitle = null;
    target.mBackButton = null;
    target.mRightButton = null;
    target.appDetailIntroduce = null;
    target.appDetailFunction = null;
    target.appDetailVersion = null;
    target.appDetailBtn = null;
    target.appDetailScroll = null;
    target.appDetailImg = null;
    target.appDetailName = null;
    target.appDetailSize = null;
  }
}
