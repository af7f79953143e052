/*
 * Connects AboutActivity's fields to views found by id in the given source. Each view is cast into
 * its field, and the three layout rows and the back button each get a debouncing click listener
 * that forwards to target.onClick. unbind sets every field bound here back to null, so the
 * activity no longer holds the views.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class AboutActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and this description string names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.about_version_lay, "field 'aboutVersionLay' and method 'onClick'");
    target.aboutVersionLay = finder.castView(view, R.id.about_version_lay, "field 'aboutVersionLay'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // posted back, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_feedback_lay, "field 'aboutFeedbackLay' and method 'onClick'");
    target.aboutFeedbackLay = finder.castView(view, R.id.about_feedback_lay, "field 'aboutFeedbackLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_phone_lay, "field 'aboutPhoneLay' and method 'onClick'");
    target.aboutPhoneLay = finder.castView(view, R.id.about_phone_lay, "field 'aboutPhoneLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and version text views are only assigned to their fields and get no listener.
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.mTitleTextView, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.versioninfo, "field 'versioninfo'");
    target.versioninfo = finder.castView(view, R.id.versioninfo, "field 'versioninfo'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared, and the click listeners stay attached to the views.
    target.aboutVersionLay = null;
    target.aboutFeedbackLay = null;
    target.aboutPhoneLay = null;
    target.mTextViewTitle = null;
    target.mBackButton = null;
    target.versioninfo = null;
  }
}
