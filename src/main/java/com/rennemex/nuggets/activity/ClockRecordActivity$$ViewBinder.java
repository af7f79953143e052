/*
 * Binds ClockRecordActivity's list and title fields by view id and clears both on unbind; no click
 * listeners are attached.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class ClockRecordActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.ClockRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
  }

  /**
   * Only the two fields set in bind are reset, which releases the activity's hold on those views.
   */
  @Override public void unbind(T target) {
    target.xlistView = null;
    target.tvTitle = null;
  }
}
