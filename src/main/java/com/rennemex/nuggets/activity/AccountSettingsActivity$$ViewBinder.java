/*
 * Binds the account settings screen's views into the activity's fields and sends clicks on five of
 * them to the activity's single onClick method. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. unbind clears the same sixteen
 * fields. bind has to run before the activity reads any of these fields.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class AccountSettingsActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.AccountSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the source.
    // The quoted text names the field, and the method if there is one, in that error message.
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    // castView casts to the declared type of the field, so a layout view of another class fails
    // here with the same id and text in the message.
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.acc_my_head, "field 'accMyHead'");
    target.accMyHead = finder.castView(view, R.id.acc_my_head, "field 'accMyHead'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The debouncing listener ignores further clicks until its posted reset runs on the main
    // thread. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view to the same onClick, which tells them apart by
        // view id.
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_portrait, "field 'rlPortrait' and method 'onClick'");
    target.rlPortrait = finder.castView(view, R.id.rl_portrait, "field 'rlPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    // rlName, rlSex, rlPhone and rlAddress are stored but get no listener, so taps on them do
    // nothing through this binder.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
  }

  /**
   * Only the sixteen fields set in bind are nulled. Click listeners already attached to the views
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.accMyHead = null;
    target.mBackButton = null;
    target.rlPortrait = null;
    target.rlName = null;
    target.rlSex = null;
    target.rlPhone = null;
    target.rlArea = null;
    target.rlAddress = null;
    target.tvSex = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.tvLocation = null;
    target.btnSubmit = null;
  }
}
