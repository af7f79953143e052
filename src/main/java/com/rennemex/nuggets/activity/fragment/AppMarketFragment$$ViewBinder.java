/*
 * Finds the tab strip and pager by id in the given source and assigns them to the fragment's
 * fields, throwing with the field name if either view is missing. unbind clears both fields so the
 * fragment no longer holds the views.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class AppMarketFragment$$ViewBinder<T extends com.rennemex.nuggets.activity.fragment.AppMarketFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, R.id.tabs_pager, "field 'tabsPager'");
		target.tabsPager = finder.castView(view, R.id.tabs_pager, "field 'tabsPager'");
	}

	@Override
	public void unbind(T target) {
		target.tabs = null;
		target.tabsPager = null;
	}
}
