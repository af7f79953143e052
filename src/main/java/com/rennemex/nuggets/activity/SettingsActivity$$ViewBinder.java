/*
 * Binds the title, back button, change-password row, receipt-address row and exit button of a
 * SettingsActivity. Each of the four clickable views gets a debouncing listener that passes the
 * view to target.onClick, where the view's id picks the action. bind fails, naming the field from
 * the quoted description, if an id is missing or a view has the wrong type. unbind nulls the same
 * five fields.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.mBackButton, "field 'mBackButton' and method 'onClick'");
        target.mBackButton = finder.castView(view, R.id.mBackButton, "field 'mBackButton'");
        // Each listener is a separate instance, but all of them call the same onClick. Debouncing
        // stops a quick double tap from, for example, opening two reset-password screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_change_pwd, "field 'rlChangePwd' and method 'onClick'");
        target.rlChangePwd = finder.castView(view, R.id.rl_change_pwd, "field 'rlChangePwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_receipt_address, "field 'rlReceiptAddress' and method 'onClick'");
        target.rlReceiptAddress = finder.castView(view, R.id.rl_receipt_address, "field 'rlReceiptAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
        target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.tvTitle = null;
        target.mBackButton = null;
        target.rlChangePwd = null;
        target.rlReceiptAddress = null;
        target.btnExit = null;
    }
}
