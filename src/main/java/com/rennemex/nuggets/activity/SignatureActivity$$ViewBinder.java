/*
 * Binds SignatureActivity's views: bind finds six views plus the clear button by id from source,
 * casts the six into target's fields, and routes clicks on the back, right and clear buttons to
 * target.onClick. unbind nulls the six fields again.
 */
package com.rennemex.nuggets.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class SignatureActivity$$ViewBinder<T extends com.rennemex.nuggets.activity.SignatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted description when its id is missing, and
        // castView fails the same way when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'mTextViewTitle'");
        target.mTextViewTitle = finder.castView(view, R.id.mTitleTextView, "field 'mTextViewTitle'");
        view = finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
        target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
        // Each listener is a DebouncingOnClickListener, so a rapid double tap on a button reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mRightButton, "field 'mRightButton' and method 'onClick'");
        target.mRightButton = finder.castView(view, R.id.mRightButton, "field 'mRightButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gesture, "field 'mDrawGestureView'");
        target.mDrawGestureView = finder.castView(view, R.id.gesture, "field 'mDrawGestureView'");
        view = finder.findRequiredView(source, R.id.tablet_view, "field 'SignatureTablet'");
        target.SignatureTablet = finder.castView(view, R.id.tablet_view, "field 'SignatureTablet'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        // The clear button is looked up only to attach its listener; it has no field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTextViewTitle = null;
        target.mBackButton = null;
        target.mRightButton = null;
        target.mDrawGestureView = null;
        target.SignatureTablet = null;
        target.tvAmount = null;
    }
}
