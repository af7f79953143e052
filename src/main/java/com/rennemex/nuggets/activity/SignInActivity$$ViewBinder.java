/*
 * Wires SignInActivity's layout to its fields: bind looks up five views by id from source, casts
 * each into the matching field of target, and gives the sign-in button and the forgot-password
 * text a click listener that calls target.onClick. unbind nulls those five fields again, so bind
 * must run before any of them is read.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the id is absent,
        // so every one of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.mSignInUsernameEditText, "field 'mSignInUsernameEditText'");
        target.mSignInUsernameEditText = finder.castView(view, R.id.mSignInUsernameEditText, "field 'mSignInUsernameEditText'");
        view = finder.findRequiredView(source, R.id.mSignInPwdEditText, "field 'mSignInPwdEditText'");
        target.mSignInPwdEditText = finder.castView(view, R.id.mSignInPwdEditText, "field 'mSignInPwdEditText'");
        view = finder.findRequiredView(source, R.id.mSignInBtn, "field 'mSignInBtn' and method 'onClick'");
        target.mSignInBtn = finder.castView(view, R.id.mSignInBtn, "field 'mSignInBtn'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mHead'");
        target.mHead = finder.castView(view, R.id.iv_icon, "field 'mHead'");
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
        target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.mSignInUsernameEditText = null;
        target.mSignInPwdEditText = null;
        target.mSignInBtn = null;
        target.mHead = null;
        target.tvForgetPwd = null;
    }
}
