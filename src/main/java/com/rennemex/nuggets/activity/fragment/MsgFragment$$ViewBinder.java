/*
 * Binds MsgFragment's paging list view and its empty-state layout from the inflated layout on
 * bind, and nulls both on unbind. The delayed refresh stop in MsgFragment tests `xlistView` for
 * null to detect that the views are gone.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.listview.XListView;

public class MsgFragment$$ViewBinder<T extends com.rennemex.nuggets.activity.fragment.MsgFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout missing either id fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
    target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.xlistView = null;
    target.emptyView = null;
  }
}
