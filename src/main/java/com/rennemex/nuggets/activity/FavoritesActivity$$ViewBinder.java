/*
 * Binds FavoritesActivity's list, title, back button and empty-state views from the source by id,
 * and sends back-button clicks through a debouncing listener to the target's onClick. Each lookup
 * goes through findRequiredView, so a missing id stops binding with the quoted field name. unbind
 * clears the same four fields so the target stops holding the views.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class FavoritesActivity$$ViewBinder<T extends FavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The listener is set on the back button's view, because view still holds it at this point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.xlistView = null;
    target.tvTitle = null;
    target.mBackButton = null;
    target.emptyView = null;
  }
}
