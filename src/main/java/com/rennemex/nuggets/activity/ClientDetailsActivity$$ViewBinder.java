/*
 * Binds ClientDetailsActivity's annotated view fields to views in a source and routes clicks back
 * to the activity. bind looks up each id in the source through the Finder, casts it to the field's
 * type and stores it on the target. The back button and four tapped rows get a listener that
 * forwards to the same target.onClick, which tells them apart by view id. unbind clears every
 * field bind set. The listeners stay on the views, still holding the target.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

/**
 * The type bound T lets the binder write the activity's package-private fields directly. That only
 * compiles because the binder sits in the same package as the activity.
 */
public class ClientDetailsActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.ClientDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another in a fixed order, so the first id missing from the layout stops
   * the whole bind. Any fields after that one are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The description text
    // is what its error reports, naming both the field and the click method that depend on this
    // view.
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    // castView converts the found View to the field's declared type, here ImageButton. A layout
    // element of a different type makes this step fail rather than leaving a mistyped reference.
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The listener is attached to the same local view just found, before view is reassigned to the
    // next lookup. DebouncingOnClickListener drops a repeat click that arrives before the previous
    // one has been released, so a double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each bound click, whichever view it comes from, ends in this one method. The activity's
        // switch on p0.getId() then picks the action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.mTitleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.tv_id_card_validity, "field 'tvIdCardValidity'");
    target.tvIdCardValidity = finder.castView(view, R.id.tv_id_card_validity, "field 'tvIdCardValidity'");
    view = finder.findRequiredView(source, R.id.tv_id_account, "field 'tvIdAccount'");
    target.tvIdAccount = finder.castView(view, R.id.tv_id_account, "field 'tvIdAccount'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_real_name_account_status, "field 'tvRealNameAccountStatus'");
    target.tvRealNameAccountStatus = finder.castView(view, R.id.tv_real_name_account_status, "field 'tvRealNameAccountStatus'");
    view = finder.findRequiredView(source, R.id.tv_replace_you_guaranteet_status, "field 'tvReplaceYouGuaranteetStatus'");
    target.tvReplaceYouGuaranteetStatus = finder.castView(view, R.id.tv_replace_you_guaranteet_status, "field 'tvReplaceYouGuaranteetStatus'");
    view = finder.findRequiredView(source, R.id.tv_one_key_proxy_status, "field 'tvOneKeyProxyStatus'");
    target.tvOneKeyProxyStatus = finder.castView(view, R.id.tv_one_key_proxy_status, "field 'tvOneKeyProxyStatus'");
    // This row is clickable as well as stored, matching the several ids in the activity's @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.ly_call_phone, "field 'lyCallPhone' and method 'onClick'");
    target.lyCallPhone = finder.castView(view, R.id.ly_call_phone, "field 'lyCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two rows and the layout below are only stored. They get no listener, so tapping them
    // does nothing through this binder.
    view = finder.findRequiredView(source, R.id.rl_id_card_validity, "field 'rlIdCardValidity'");
    target.rlIdCardValidity = finder.castView(view, R.id.rl_id_card_validity, "field 'rlIdCardValidity'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view = finder.findRequiredView(source, R.id.ll_my, "field 'llMy'");
    target.llMy = finder.castView(view, R.id.ll_my, "field 'llMy'");
    // The three status rows each get their own listener instance. All of them delegate to
    // target.onClick, where each id opens a different local page.
    view = finder.findRequiredView(source, R.id.lay_real_name_account_status, "field 'layRealNameAccountStatus' and method 'onClick'");
    target.layRealNameAccountStatus = finder.castView(view, R.id.lay_real_name_account_status, "field 'layRealNameAccountStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_replace_you_guaranteet_status, "field 'layReplaceYouGuaranteetStatus' and method 'onClick'");
    target.layReplaceYouGuaranteetStatus = finder.castView(view, R.id.lay_replace_you_guaranteet_status, "field 'layReplaceYouGuaranteetStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_one_key_proxy_status, "field 'layOneKeyProxyStatus' and method 'onClick'");
    target.layOneKeyProxyStatus = finder.castView(view, R.id.lay_one_key_proxy_status, "field 'layOneKeyProxyStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind remain attached to the
   * views, and views already handed out elsewhere stay valid.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.etName = null;
    target.etPhone = null;
    target.etIdCard = null;
    target.tvIdCardValidity = null;
    target.tvIdAccount = null;
    target.tvArea = null;
    target.etAddress = null;
    target.tvRealNameAccountStatus = null;
    target.tvReplaceYouGuaranteetStatus = null;
    target.tvOneKeyProxyStatus = null;
    target.lyCallPhone = null;
    target.rlIdCardValidity = null;
    target.rlArea = null;
    target.llMy = null;
    target.layRealNameAccountStatus = null;
    target.layReplaceYouGuaranteetStatus = null;
    target.layOneKeyProxyStatus = null;
  }
}
