/*
 * Connects BillActivity's title, back button and XListView to their fields and attaches a
 * debounced listener to the back button that forwards to the activity's onClick. unbind clears all
 * three fields.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.listview.XListView;

public class BillActivity$$ViewBinder<T extends BillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    // This view is both a field and a click source, so its description names the onClick method
    // too, for use in the lookup error.
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBackButton = null;
    target.xlistView = null;
  }
}
