/*
 * Wires EarningsActivity's annotated fields and its click handler to the views of the inflated
 * layout. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. The back, right and cash-out buttons also get a debounced listener that passes the
 * tapped view to target.onClick, which switches on its id. The list view gets no listener here,
 * because the activity registers its own paging callbacks on it.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.listview.XListView;

public class EarningsActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.EarningsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here with the quoted description instead of
    // leaving a null field. bind must therefore run after the layout is set.
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mRightButton, "field 'mRightButton' and method 'onClick'");
    target.mRightButton = finder.castView(view, R.id.mRightButton, "field 'mRightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_last_week_earnings, "field 'tvLastWeekEarnings'");
    target.tvLastWeekEarnings = finder.castView(view, R.id.tv_last_week_earnings, "field 'tvLastWeekEarnings'");
    view = finder.findRequiredView(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'");
    target.tvTotalEarnings = finder.castView(view, R.id.tv_total_earnings, "field 'tvTotalEarnings'");
    view = finder.findRequiredView(source, R.id.btn_drawings, "field 'btnDrawings' and method 'onClick'");
    target.btnDrawings = finder.castView(view, R.id.btn_drawings, "field 'btnDrawings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
  }

  /**
   * Clears each bound field; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBackButton = null;
    target.mRightButton = null;
    target.tvLastWeekEarnings = null;
    target.tvTotalEarnings = null;
    target.btnDrawings = null;
    target.xlistView = null;
  }
}
