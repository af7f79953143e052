/*
 * ButterKnife binding for MessageActivity: bind finds the tab strip, the pager, the title text and
 * the back button by id, casts each into the matching activity field, and routes back-button
 * clicks to target.onClick. unbind sets the four fields to null but leaves the click listener on
 * the view. findRequiredView throws for any id missing from the layout.
 */
package com.rennemex.nuggets.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.PagerSlidingTabStrip;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tabs_pager, "field 'tabsPager'");
    target.tabsPager = finder.castView(view, R.id.tabs_pager, "field 'tabsPager'");
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.tabsPager = null;
    target.tvTitle = null;
    target.mBackButton = null;
  }
}
