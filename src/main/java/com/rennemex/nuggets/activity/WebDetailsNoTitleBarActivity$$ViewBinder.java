/*
 * Binds the ProgressWebView with id webview to the mWebView field of a
 * WebDetailsNoTitleBarActivity in bind, and clears that field in unbind.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.ProgressWebView;

public class WebDetailsNoTitleBarActivity$$ViewBinder<T extends WebDetailsNoTitleBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
