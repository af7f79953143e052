/*
 * Binds the gallery's ViewFlow and its circle indicator to AppDetailGalleryActivity's fields. bind
 * fails if either id is missing from the source, and unbind nulls both fields.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.CircleFlowIndicator;
import com.rennemex.nuggets.widgets.ViewFlow;

public class AppDetailGalleryActivity$$ViewBinder<T extends AppDetailGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_app_img, "field 'flowAppImg'");
    target.flowAppImg = finder.castView(view, R.id.flow_app_img, "field 'flowAppImg'");
    view = finder.findRequiredView(source, R.id.flow_indicator, "field 'flowIndicator'");
    target.flowIndicator = finder.castView(view, R.id.flow_indicator, "field 'flowIndicator'");
  }

  @Override public void unbind(T target) {
    target.flowAppImg = null;
    target.flowIndicator = null;
  }
}
