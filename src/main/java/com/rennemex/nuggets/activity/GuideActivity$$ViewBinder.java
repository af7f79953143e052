/*
 * Binds GuideActivity's pager, dot row, moving selected-dot image and start button from the source
 * by id. The start button gets a debouncing listener that calls the target's no-argument onClick.
 * A missing id stops binding through findRequiredView with the quoted field name. unbind clears
 * the four fields so the target stops holding the views.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_vp, "field 'guideVp'");
    target.guideVp = finder.castView(view, R.id.guide_vp, "field 'guideVp'");
    view = finder.findRequiredView(source, R.id.ll_guide_point, "field 'llGuidePoint'");
    target.llGuidePoint = finder.castView(view, R.id.ll_guide_point, "field 'llGuidePoint'");
    view = finder.findRequiredView(source, R.id.iv_guide_select_point, "field 'ivGuideSelectPoint'");
    target.ivGuideSelectPoint = finder.castView(view, R.id.iv_guide_select_point, "field 'ivGuideSelectPoint'");
    view = finder.findRequiredView(source, R.id.guide_start_btn, "field 'guideStartBtn' and method 'onClick'");
    target.guideStartBtn = finder.castView(view, R.id.guide_start_btn, "field 'guideStartBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target method takes no view, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.guideVp = null;
    target.llGuidePoint = null;
    target.ivGuideSelectPoint = null;
    target.guideStartBtn = null;
  }
}
