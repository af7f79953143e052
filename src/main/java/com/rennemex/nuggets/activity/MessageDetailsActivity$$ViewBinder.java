/*
 * ButterKnife binding for MessageDetailsActivity: bind finds the title, back button, subtitle,
 * time and content views by id and stores each on the target, cast to its field type. It also
 * wires back-button clicks to target.onClick, and unbind clears all five fields. A missing id
 * makes findRequiredView throw, and the quoted text names the field or method in the error.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    // The label names both the field and the onClick method, because this one view is a bound
    // field and also a click source.
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // Debounced, so repeated taps within one main-thread cycle reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mSubTitleTextView, "field 'mSubTitleTextView'");
    target.mSubTitleTextView = finder.castView(view, R.id.mSubTitleTextView, "field 'mSubTitleTextView'");
    view = finder.findRequiredView(source, R.id.mTextViewTime, "field 'mTextViewTime'");
    target.mTextViewTime = finder.castView(view, R.id.mTextViewTime, "field 'mTextViewTime'");
    view = finder.findRequiredView(source, R.id.mTextViewContent, "field 'mTextViewContent'");
    target.mTextViewContent = finder.castView(view, R.id.mTextViewContent, "field 'mTextViewContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBackButton = null;
    target.mSubTitleTextView = null;
    target.mTextViewTime = null;
    target.mTextViewContent = null;
  }
}
