/*
 * Connects CordovaWebShareActivity's annotated fields to the views in its layout and wires its
 * clicks. bind looks up each required view by id in source and casts it into the matching target
 * field. For the back, share and favorites buttons it also sets a listener that forwards the click
 * to target.onClick. unbind clears the same six fields. bind must run after the layout is set,
 * because every lookup is required.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

import org.apache.cordova.engine.SystemWebView;

public class CordovaWebShareActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.CordovaWebShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the id is missing from the layout, so a
    // layout without this view fails at bind time instead of later with a null field.
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.mTitleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.mBtnShare, "field 'mBtnShare' and method 'onClick'");
    target.mBtnShare = finder.castView(view, R.id.mBtnShare, "field 'mBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_favorites, "field 'btnFavorites' and method 'onClick'");
    target.btnFavorites = finder.castView(view, R.id.btn_favorites, "field 'btnFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cordova_web, "field 'cordovaWeb'");
    target.cordovaWeb = finder.castView(view, R.id.cordova_web, "field 'cordovaWeb'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'");
    target.refreshProgress = finder.castView(view, R.id.refresh_progress, "field 'refreshProgress'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be collected once the activity is done; the click
    // listeners set in bind are not removed here.
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mBtnShare = null;
    target.btnFavorites = null;
    target.cordovaWeb = null;
    target.refreshProgress = null;
  }
}
