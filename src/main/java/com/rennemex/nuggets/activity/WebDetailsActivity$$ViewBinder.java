/*
 * Connects the views of the web-details layout to the fields of a WebDetailsActivity and sends
 * clicks on its three buttons to the activity's onClick. bind finds each required view by id in
 * source through the finder, casts it to the field's type and stores it on the target. unbind
 * clears the same seven fields to null. bind has to run after the layout is set, because the views
 * are looked up among those that exist at that moment.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class WebDetailsActivity$$ViewBinder<T extends WebDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only describes the binding; the finder uses it to name the field when the
    // view cannot be found.
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.mTitleTextView, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // A debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share the activity's one onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtnShare, "field 'mBtnShare' and method 'onClick'");
    target.mBtnShare = finder.castView(view, R.id.mBtnShare, "field 'mBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id btn_favorites fills the field brnFavorites; the id, not the field name, decides which
    // view is bound.
    view = finder.findRequiredView(source, R.id.btn_favorites, "field 'brnFavorites' and method 'onClick'");
    target.brnFavorites = finder.castView(view, R.id.btn_favorites, "field 'brnFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'");
    target.refreshProgress = finder.castView(view, R.id.refresh_progress, "field 'refreshProgress'");
    view = finder.findRequiredView(source, R.id.title_bar_web_details_lay, "field 'titleBarWebDetailsLay'");
    target.titleBarWebDetailsLay = finder.castView(view, R.id.title_bar_web_details_lay, "field 'titleBarWebDetailsLay'");
  }

  @Override
  public void unbind(T target) {
    // Only the view references are dropped; the click listeners set in bind stay on the views
    // themselves.
    target.mTextViewTitle = null;
    target.mBackButton = null;
    target.mBtnShare = null;
    target.brnFavorites = null;
    target.mWebView = null;
    target.refreshProgress = null;
    target.titleBarWebDetailsLay = null;
  }
}
