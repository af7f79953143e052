/*
 * Binds MoreAppFragment's list view field from the layout's `more_app_list` id on bind, and clears
 * it to null on unbind.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class MoreAppFragment$$ViewBinder<T extends com.rennemex.nuggets.activity.fragment.MoreAppFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_app_list, "field 'myStoreList'");
    target.myStoreList = finder.castView(view, R.id.more_app_list, "field 'myStoreList'");
  }

  @Override public void unbind(T target) {
    target.myStoreList = null;
  }
}
