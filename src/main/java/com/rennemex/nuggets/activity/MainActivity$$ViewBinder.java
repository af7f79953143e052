/*
 * Binding code that ButterKnife uses for MainActivity: bind finds the tab RadioGroup and its three
 * RadioButtons in the source by id and writes them into the activity's package-private fields, and
 * unbind sets the same four fields to null. findRequiredView throws when an id is missing from the
 * layout, and the quoted field names only label that error.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_rg_tab, "field 'mainRgTab'");
    // castView converts the found View to the field's declared type, here RadioGroup.
    target.mainRgTab = finder.castView(view, R.id.main_rg_tab, "field 'mainRgTab'");
    view = finder.findRequiredView(source, R.id.main_rb_nuggets_pay, "field 'mainRbNuggetsPay'");
    target.mainRbNuggetsPay = finder.castView(view, R.id.main_rb_nuggets_pay, "field 'mainRbNuggetsPay'");
    view = finder.findRequiredView(source, R.id.main_rb_app_market, "field 'mainRbAppMarket'");
    target.mainRbAppMarket = finder.castView(view, R.id.main_rb_app_market, "field 'mainRbAppMarket'");
    view = finder.findRequiredView(source, R.id.main_rb_personal_center, "field 'mainRbPersonalCenter'");
    target.mainRbPersonalCenter = finder.castView(view, R.id.main_rb_personal_center, "field 'mainRbPersonalCenter'");
  }

  @Override public void unbind(T target) {
    target.mainRgTab = null;
    target.mainRbNuggetsPay = null;
    target.mainRbAppMarket = null;
    target.mainRbPersonalCenter = null;
  }
}
