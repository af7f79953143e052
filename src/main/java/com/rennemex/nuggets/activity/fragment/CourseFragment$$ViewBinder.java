/*
 * Finds the pull-to-refresh list and its empty-state layout by id in the given source and assigns
 * them to the fragment, throwing with the field name if either is missing. unbind sets both back
 * to null, and CourseFragment's request callbacks check for that before touching the views.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class CourseFragment$$ViewBinder<T extends com.rennemex.nuggets.activity.fragment.CourseFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
		target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
		view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
		target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
	}

	@Override
	public void unbind(T target) {
		target.xlistView = null;
		target.emptyView = null;
	}
}
