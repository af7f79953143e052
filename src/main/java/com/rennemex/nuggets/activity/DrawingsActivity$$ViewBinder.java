/*
 * Wires DrawingsActivity's annotated fields and its click handler to the views of the inflated
 * layout. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. The back button, the send-code text and the confirm button also get a debounced listener
 * that passes the tapped view to target.onClick, which switches on its id. bind must run after the
 * layout is set, and unbind clears every field that bind set.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class DrawingsActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.DrawingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // or removed view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
    // The debouncing listener drops a repeat tap that arrives before the main thread has handled
    // the first one, so a double tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.et_drawings_account, "field 'etDrawingsAccount'");
    target.etDrawingsAccount = finder.castView(view, R.id.et_drawings_account, "field 'etDrawingsAccount'");
    view = finder.findRequiredView(source, R.id.et_security_code, "field 'etSecurityCode'");
    target.etSecurityCode = finder.castView(view, R.id.et_security_code, "field 'etSecurityCode'");
    view = finder.findRequiredView(source, R.id.tv_send_security_code, "field 'tvSendSecurityCode' and method 'onClick'");
    target.tvSendSecurityCode = finder.castView(view, R.id.tv_send_security_code, "field 'tvSendSecurityCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mBackButton = null;
    target.etAmount = null;
    target.etDrawingsAccount = null;
    target.etSecurityCode = null;
    target.tvSendSecurityCode = null;
    target.btnConfirm = null;
  }
}
