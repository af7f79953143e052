/*
 * Connects ClientManagementActivity's annotated fields to its layout. bind looks up each view by
 * id and casts it into the matching field on the target. For the back, filter and search buttons
 * it also installs a click listener that forwards to target.onClick. unbind sets the same seven
 * fields back to null, so the activity no longer holds those views.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class ClientManagementActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.ClientManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field (and method), so a failed lookup or cast reports which
   * binding broke; the local view is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The debouncing listener drops taps that arrive while an earlier one is still being handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRightButton, "field 'mRightButton' and method 'onClick'");
    target.mRightButton = finder.castView(view, R.id.mRightButton, "field 'mRightButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.client_management_search_btn, "field 'clientManagementSearchBtn' and method 'onClick'");
    target.clientManagementSearchBtn = finder.castView(view, R.id.client_management_search_btn, "field 'clientManagementSearchBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBackButton = null;
    target.mRightButton = null;
    target.xlistView = null;
    target.edSearch = null;
    target.emptyView = null;
    target.clientManagementSearchBtn = null;
  }
}
