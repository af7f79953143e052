/*
 * Connects the views of a ResetPwdActivity to its fields and routes three of them to its click
 * handler. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it on the target. The back button, the send-code text and the reset button also get a
 * debouncing click listener that passes the clicked view to target.onClick. unbind clears the same
 * eight fields, so the target stops holding the views.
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

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the source; the quoted description names the
        // field in that failure, and castView uses it the same way when the view has the wrong
        // type.
        view = (View) finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
        target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
        // DebouncingOnClickListener drops a click that comes right after one it has just handled,
        // so a double tap fires onClick once. Passing the view lets the shared onClick switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_send_security_code, "field 'sendSecurityCode' and method 'onClick'");
        target.sendSecurityCode = finder.castView(view, R.id.tv_send_security_code, "field 'sendSecurityCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_security_code, "field 'etSecurityCode'");
        target.etSecurityCode = finder.castView(view, R.id.et_security_code, "field 'etSecurityCode'");
        view = (View) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = (View) finder.findRequiredView(source, R.id.et_re_pwd, "field 'etRePwd'");
        target.etRePwd = finder.castView(view, R.id.et_re_pwd, "field 'etRePwd'");
        view = (View) finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Sets each of the eight fields that bind filled back to null, which releases the
        // references to the view tree.
        target.tvTitle = null;
        target.mBackButton = null;
        target.sendSecurityCode = null;
        target.etPhone = null;
        target.etSecurityCode = null;
        target.etNewPwd = null;
        target.etRePwd = null;
        target.btnReset = null;
    }
}
