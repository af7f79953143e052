/*
 * Binds CouponActivity's title text view and list view from its layout. bind looks up each by
 * required id and casts it into the target field, filling tvTitle from the mTitleTextView id.
 * unbind sets both fields back to null.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.listview.XListView;

public class CouponActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.xlistView = null;
  }
}
